/*
 * Declares the product table operations for Room to implement. Both inserts replace a clashing
 * row, and the queries read either all rows or one row by productID.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.Product;

import java.util.List;

/**
 * Room DAO for the product table; favorite is kept per productID.
 */
@Dao
public interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProduct(Product product);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProducts(Iterable<Product> products);

    @Delete
    void delete(Product product);

    @Update
    void updateProduct(Product product);

    /**
     * Changes only favorite, on rows whose productID equals id; if no row matches, nothing
     * changes.
     */
    @Query("UPDATE PRODUCT SET favorite=:favorite WHERE productID = :id")
    void updateFavorite(int id, boolean favorite);

    @Query("SELECT * FROM PRODUCT")
    List<Product> loadAllProducts();

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM product WHERE productID = :id")
    Product loadProductById(int id);
}
