/*
 * An immutable review record: every field is set in the constructor and only read afterwards,
 * since there are no setters. Unlike Blog it is not Serializable.
 */
package ir.pelvano.woo.Objects;

import java.time.LocalDateTime;

/**
 * A product review.
 */
public class Comment {
    private int id;
    /**
     * The id of the reviewed product, kept separate from the review's own id.
     */
    private int productId;
    private String author;
    private String review;
    private LocalDateTime dateCreated;

    public Comment(int id, int productId, String author, String review, LocalDateTime dateCreated) {
        this.id = id;
        this.productId = productId;
        this.author = author;
        this.review = review;
        this.dateCreated = dateCreated;
    }

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getAuthor() {
        return author;
    }

    public String getReview() {
        return review;
    }

    public LocalDateTime getDateCreated() {
        return dateCreated;
    }
}
