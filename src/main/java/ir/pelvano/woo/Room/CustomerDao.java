/*
 * Declares Room queries for the customer table. Most writes target the rows with customerMode=1,
 * which is also the row loadCustomer reads, so the setters patch that customer's profile in place.
 * Inserts replace any row whose primary key clashes, and removeCustomer and nukeTable both empty
 * the whole table.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.Customer;

import java.util.List;

@Dao
public interface CustomerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCustomer(Customer customer);


    @Query("DELETE FROM customer")
    void removeCustomer();

    /**
     * Delete and update locate the row by the entity's primary key.
     */
    @Delete
    void delete(Customer customer);

    @Update
    void updateCustomer(Customer customer);

    /**
     * Sets customerid only on rows whose mail equals a fixed literal. If no row holds that value,
     * the call changes nothing.
     */
    @Query("UPDATE customer SET customerid = :id WHERE mail = 'client@sample.com'")
    void registerCustomer(int id);

    /**
     * Filters on the user column, not on customerid.
     */
    @Query("SELECT * FROM customer WHERE user = :id")
    Customer loadById(int id);

    @Query("SELECT * FROM customer")
    List<Customer> loadAllCustomers();

    /**
     * Room returns the first matching row, or null when no row has customerMode=1.
     */
    @Query("SELECT * FROM customer WHERE customerMode=1")
    Customer loadCustomer();

    @Query("UPDATE customer SET address = :address WHERE customerMode=1")
    void setAddress(String address);

    @Query("UPDATE customer SET city = :city WHERE customerMode=1")
    void setCity(String city);

    @Query("UPDATE customer SET postalcode = :postalcode WHERE customerMode=1")
    void setPostalCode(String postalcode);

    @Query("UPDATE customer SET company = :company WHERE customerMode=1")
    void setCompany(String company);

    @Query("UPDATE customer SET mail = :mail WHERE customerMode=1")
    void setMail(String mail);

    @Query("UPDATE customer SET firstname = :fname WHERE customerMode=1")
    void setFname(String fname);

    @Query("UPDATE customer SET lastname = :lname WHERE customerMode=1")
    void setLname(String lname);

    /**
     * Room binds arguments by parameter name, so the Java argument order does not need to follow
     * the column order in the SQL.
     */
    @Query("UPDATE customer SET firstname = :fname, lastname = :lname, company = :company, mail = :mail, fphone = :fphone WHERE customerMode=1")
    void setCustomerDetail(String fname, String lname, String mail, String company, String fphone);


    @Query("UPDATE customer SET address = :address, city = :city, country = :country, province = :province, postalcode = :postalcode  WHERE customerMode=1")
    void setCustomerAddress(String address, String city, String country, String province, String postalcode, String company);

    @Query("DELETE FROM customer")
    void nukeTable();
}
