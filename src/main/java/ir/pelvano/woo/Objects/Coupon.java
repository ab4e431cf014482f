package ir.pelvano.woo.Objects;

import java.io.Serializable;

/**
 * A store coupon; type is WooCommerce's discount_type ("percent" or a fixed amount type) and
 * discount its whole-number amount.
 */
public class Coupon implements Serializable {
    private int id;
    private String code;
    private String discount;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
