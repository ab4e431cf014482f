/*
 * A plain post holder whose fields are set once in the constructor, except the category ids, which
 * only setCats fills.
 */
package ir.pelvano.woo.Objects;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * A WordPress post; travels to BlogInsideActivity as the "blog" extra, so it is Serializable.
 */
public class Blog implements Serializable {
    private int id;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * LocalDateTime and int[] are both Serializable, which lets the whole object travel as an
     * extra.
     */
    private LocalDateTime dateTime;
    /**
     * Null until setCats is called, so readers must allow for a post with no categories set.
     */
    private int[] cats;

    public Blog(int id, String title, String description, String imageUrl, LocalDateTime dateTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public int[] getCats() {
        return cats;
    }

    public void setCats(int[] cats) {
        this.cats = cats;
    }
}
