package ir.pelvano.woo.Objects;

/**
 * A product category; parent 0 marks a top-level category, imageUrl is "empty" when it has none.
 */
public class Category {
    private int id;
    private String name;
    private int parent;
    private String imageUrl;

    public Category() {
    }

    public Category(int id, String name, int parent, String imageUrl) {
        this.id = id;
        this.name = name;
        this.parent = parent;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
