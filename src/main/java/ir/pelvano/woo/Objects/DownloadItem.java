package ir.pelvano.woo.Objects;

import java.io.Serializable;

/**
 * A bought file: name, download address and the product image. id is the row key, given by the
 * database on insert (0 until then).
 */
public class DownloadItem implements Serializable {
    private int id;
    private String name;
    private String address;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
