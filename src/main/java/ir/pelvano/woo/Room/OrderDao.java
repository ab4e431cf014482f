package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.pelvano.woo.Objects.Order;

import java.util.List;

/**
 * Room DAO for the cart lines (table orders); id is generated on insert.
 */
@Dao
public interface OrderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Order order);

    @Delete
    void delete(Order order);

    @Query("SELECT * FROM orders")
    List<Order> loadAll();

    /**
     * Empties the cart.
     */
    @Query("DELETE FROM orders")
    void nukeTable();
}
