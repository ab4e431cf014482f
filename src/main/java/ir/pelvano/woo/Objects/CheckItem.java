/*
 * A mutable bean with no constructor of its own: every field is filled through its setter. Until
 * then reference fields are null, id is 0 and setPaid is false. Getters hand back the held maps
 * and lists themselves, so changes made through them alter this item.
 */
package ir.pelvano.woo.Objects;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A placed order: the WooCommerce order id and key, the billing and shipping fields, the cart
 * lines, coupons, payment and shipment chosen, the total and the date. Travels to WebViewActivity
 * as the "check_item" extra, so it and everything it holds are Serializable.
 */
public class CheckItem implements Serializable {
    private int id;
    private String key;
    private String customerNote;
    private boolean setPaid;
    /**
     * Billing and shipping map field names to values; they are declared as HashMap, a Serializable
     * type, rather than the Map interface.
     */
    private HashMap<String, String> billing;
    private HashMap<String, String> shipping;
    /**
     * Each Order and Coupon in these lists is serialized along with this item; a list that was
     * never set is serialized as null.
     */
    private ArrayList<Order> lineItems;
    private ArrayList<Coupon> coupons;
    private Payment payment;
    private Shipment shipment;
    /**
     * The total is kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String totalPrice;
    /**
     * LocalDateTime is Serializable, so the order date travels with the rest of the item.
     */
    private LocalDateTime dateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCustomerNote() {
        return customerNote;
    }

    public void setCustomerNote(String customerNote) {
        this.customerNote = customerNote;
    }

    public boolean isSetPaid() {
        return setPaid;
    }

    public void setSetPaid(boolean setPaid) {
        this.setPaid = setPaid;
    }

    public HashMap<String, String> getBilling() {
        return billing;
    }

    public void setBilling(HashMap<String, String> billing) {
        this.billing = billing;
    }

    public HashMap<String, String> getShipping() {
        return shipping;
    }

    public void setShipping(HashMap<String, String> shipping) {
        this.shipping = shipping;
    }

    public ArrayList<Order> getLineItems() {
        return lineItems;
    }

    public void setLineItems(ArrayList<Order> lineItems) {
        this.lineItems = lineItems;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public Shipment getShipment() {
        return shipment;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(LocalDateTime dateTime) {
        this.dateTime = dateTime;
    }
}
