/*
 * A plain data holder with no logic of its own: each private field is read and written only
 * through its own getter and setter, so callers build a cart line field by field before storing it
 * or passing it on.
 */
package ir.pelvano.woo.Objects;

import java.io.Serializable;

/**
 * One cart line: product (and variation), count, prices as text and the chosen spinner indexes.
 * id is the row key, given by the database on insert (0 until then); deleting a line needs it.
 * Travels in the "orders" extra and inside CheckItem, so it is Serializable.
 */
public class Order implements Serializable {
    private int id;
    private int productId;
    private int variationId;
    /**
     * Kept as text, so callers must parse it before any arithmetic; it is null until set.
     */
    private String count;
    private String singlePrice;
    /**
     * Stored apart from singlePrice, and nothing here keeps it equal to count times singlePrice,
     * so whoever changes the count must update this too.
     */
    private String wholePrice;
    private String imageUrl;
    /**
     * Starts at 0, which is also the first spinner index, so an unset option and a first choice
     * look the same.
     */
    private int option1;
    private int option2;
    private int option3;
    private boolean downloadable;
    /**
     * DownloadItem is Serializable, which lets a whole Order pass through extras.
     */
    private DownloadItem downloadItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getVariationId() {
        return variationId;
    }

    public void setVariationId(int variationId) {
        this.variationId = variationId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getWholePrice() {
        return wholePrice;
    }

    public void setWholePrice(String wholePrice) {
        this.wholePrice = wholePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getOption1() {
        return option1;
    }

    public void setOption1(int option1) {
        this.option1 = option1;
    }

    public int getOption2() {
        return option2;
    }

    public void setOption2(int option2) {
        this.option2 = option2;
    }

    public int getOption3() {
        return option3;
    }

    public void setOption3(int option3) {
        this.option3 = option3;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }
}
