package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.pelvano.woo.Objects.Payment;

import java.util.List;

/**
 * Room DAO for the payment gateways; a gateway fetched again replaces its row.
 */
@Dao
public interface PaymentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPayments(Iterable<Payment> payments);

    @Query("SELECT * FROM payment")
    List<Payment> loadAll();
}
