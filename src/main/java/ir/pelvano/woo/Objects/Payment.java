package ir.pelvano.woo.Objects;

import java.io.Serializable;

/**
 * A payment gateway; the id is the gateway's text id sent as payment_method.
 */
public class Payment implements Serializable {
    private String id;
    private String title;
    private String description;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
