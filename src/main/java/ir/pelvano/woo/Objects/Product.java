/*
 * Carries one shop product as a plain Serializable bean: name, prices, image, descriptions, stock
 * and download data, vendor fields, categories and attributes. Every field has a type that Java
 * serialization can write, including the nested VarAttr, so a whole Product can be serialized.
 * Getters and setters pass the stored references themselves, so a list, map or array passed in or
 * returned stays shared with the caller, and edits on either side show on the other. Except for
 * oldPrice and imageUrl, which start empty, the object fields stay null until they are set.
 */
package ir.pelvano.woo.Objects;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;

public class Product implements Serializable {

    /**
     * Plain flag with no effect inside this class; only isComplex and setComplex read and write
     * it.
     */
    private boolean isComplex = false;
    private boolean downloadable;
    private String downloadLink;
    private String downloadName;
    private boolean stock;
    private int dokanId;
    private String dokanName;
    private String dokanOwner;
    private boolean hasAttrs = false;
    private boolean isLoading = false;
    private String productName = null;
    private String productPrice = null;
    private LocalDateTime dateCreated;
    private String shortDesciption;
    private String description;
    private String imageUrl = "";

    /**
     * Stored apart from attrs and attrskey, so nothing here keeps it equal to their sizes; a
     * caller that changes one must update the others.
     */
    private int attrCount;


    // Empty rather than null, as the product lists read it (the four-argument constructor leaves it)
    private String oldPrice = "";
    private int productID;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the accessors; it stays null until setAttrs, since no constructor creates the map.
     */
    HashMap<String, ArrayList<String>> attrs;

    private boolean favorite;

    private ArrayList<VarAttr> varAttrs;

    public ArrayList<VarAttr> getVarAttrs() {
        return varAttrs;
    }

    public void setVarAttrs(ArrayList<VarAttr> varAttrs) {
        this.varAttrs = varAttrs;
    }

    public boolean isComplex() {
        return isComplex;
    }

    public void setComplex(boolean complex) {
        isComplex = complex;
    }

    public boolean isHasAttrs() {
        return hasAttrs;
    }

    public void setHasAttrs(boolean hasAttrs) {
        this.hasAttrs = hasAttrs;
    }

    /**
     * attrskey is a separate field from attrs, so nothing here keeps its entries in step with the
     * map's keys.
     */
    public ArrayList<String> getAttrskey() {
        return attrskey;
    }

    public void setAttrskey(ArrayList<String> attrskey) {
        this.attrskey = attrskey;
    }

    private ArrayList<String> attrskey;

    /**
     * Leaves every field at its initializer or language default, so imageUrl ends empty rather
     * than null.
     */
    public Product() {
        imageUrl = "";
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Sets only these four fields and does no checks on the values; booleans stay false, numbers
     * zero and the other objects null. TestAdapterActivity builds its sample grid items this way.
     */
    public Product(int productID, String name, String price, String imageUrl) {
        this.productName = name;
        this.productPrice = price;
        this.imageUrl = imageUrl;
        this.productID = productID;
    }


    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAttrCount() {
        return attrCount;
    }

    public void setAttrCount(int attrCount) {
        this.attrCount = attrCount;
    }

    public HashMap<String, ArrayList<String>> getAttrs() {
        return attrs;
    }

    public void setAttrs(HashMap<String, ArrayList<String>> attrs) {
        this.attrs = attrs;
    }


    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public LocalDateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(LocalDateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getShortDesciption() {
        return shortDesciption;
    }

    public void setShortDesciption(String shortDesciption) {
        this.shortDesciption = shortDesciption;
    }

    /**
     * Stays null until setCatList, because no constructor fills it.
     */
    private int[] catList;

    public int[] getCatList() {
        return catList;
    }

    public void setCatList(int[] catList) {
        this.catList = catList;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    public String getDokanName() {
        return dokanName;
    }

    public void setDokanName(String dokanName) {
        this.dokanName = dokanName;
    }

    public String getDokanOwner() {
        return dokanOwner;
    }

    public void setDokanOwner(String dokanOwner) {
        this.dokanOwner = dokanOwner;
    }


    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public boolean isStock() {
        return stock;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    public int getDokanId() {
        return dokanId;
    }

    public void setDokanId(int dokanId) {
        this.dokanId = dokanId;
    }


    /**
     * Immutable triple of an id, a name and an option: the constructor sets all three once and
     * only getters follow. It is Serializable so that the varAttrs list inside a Product can be
     * serialized along with the product.
     */
    public static class VarAttr implements Serializable {
        private int id;
        private String name;
        private String option;

        public VarAttr(int id, String name, String option) {
            this.id = id;
            this.name = name;
            this.option = option;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOption() {
            return option;
        }
    }
}
