package ir.pelvano.woo.Objects;

import java.io.Serializable;

/**
 * A general-purpose item of the store settings (banner, slide, category, tag, welcome) and the
 * carrier of a new review; ObjectSerializer stores lists of it, so it is Serializable.
 */
public class Simple implements Serializable {
    private int index;
    private String id;
    private String value;
    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
