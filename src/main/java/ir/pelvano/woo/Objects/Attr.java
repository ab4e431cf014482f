package ir.pelvano.woo.Objects;

/**
 * A product attribute (or a blog category in BlogActivity): id and name.
 */
public class Attr {
    private int attrId;
    private String attrName;

    public Attr(int attrId, String attrName) {
        this.attrId = attrId;
        this.attrName = attrName;
    }

    public int getAttrId() {
        return attrId;
    }

    public String getAttrName() {
        return attrName;
    }
}
