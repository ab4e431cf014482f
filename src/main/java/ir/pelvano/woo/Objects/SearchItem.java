package ir.pelvano.woo.Objects;

/**
 * One search result; type 1 is a product, type 2 a category.
 */
public class SearchItem {
    private int id;
    private String name;
    private int type;
    private String imageUrl;

    public SearchItem(int id, String name, int type, String imageUrl) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
