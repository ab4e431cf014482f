package ir.pelvano.woo.Objects;

/**
 * A term of a product attribute; CartDialog maps a variation option slug to its display name.
 */
public class Term {
    private int id;
    private String name;
    private String slug;

    public Term(int id, String name, String slug) {
        this.id = id;
        this.name = name;
        this.slug = slug;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }
}
