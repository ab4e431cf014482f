package ir.pelvano.woo.Objects;

import java.io.Serializable;

/**
 * The signed-in customer: id is the WooCommerce customer id, user the local row key (given by the
 * database on insert). Text fields start as "" because putCustomer tests them with isEmpty.
 * customerMode marks the row the CustomerDao setters and loadCustomer work on. Travels to
 * ConfirmationActivity as the "customer" extra, so it is Serializable.
 */
public class Customer implements Serializable {
    private int user;
    private int id;
    private String firstName = "";
    private String lastName = "";
    private String company = "";
    private String email = "";
    private String phoneNumber = "";
    private String password = "";
    private String country = "";
    private String state = "";
    private String city = "";
    private String address = "";
    private String address_2 = "";
    private String postalCode = "";
    private boolean customerMode = true;

    /**
     * Sets the account details, in the order UserInfoActivity passes them.
     */
    public void setDetails(String firstName, String lastName, String company, String email, String phoneNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Sets the address fields, in the order UserAddressActivity passes them.
     */
    public void setAddresses(String country, String state, String city, String postalCode, String address, String address_2) {
        this.country = country;
        this.state = state;
        this.city = city;
        this.postalCode = postalCode;
        this.address = address;
        this.address_2 = address_2;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_2() {
        return address_2;
    }

    public void setAddress_2(String address_2) {
        this.address_2 = address_2;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public boolean isCustomerMode() {
        return customerMode;
    }

    public void setCustomerMode(boolean customerMode) {
        this.customerMode = customerMode;
    }
}
