/*
 * Declares Room access methods for the coupon table: insert one or many, delete, update, and load
 * all rows or one by id.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.Coupon;

import java.util.List;

@Dao
public interface CouponDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Coupon coupon);

    /**
     * Uses Room's default conflict strategy, so a duplicate key aborts instead of replacing it as
     * insert does.
     */
    @Insert
    void insertCoupons(Iterable<Coupon> coupons);

    @Delete
    void delete(Coupon coupon);

    @Update
    void update(Coupon coupon);

    @Query("SELECT * FROM coupon")
    List<Coupon> loadAll();

    @Query("SELECT * FROM coupon WHERE id = :id")
    Coupon loadById(int id);
}
