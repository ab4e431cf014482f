package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.pelvano.woo.Objects.Store;

import java.util.List;

/**
 * Room DAO for the Dokan stores; a store fetched again replaces its row.
 */
@Dao
public interface StoreDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStores(Iterable<Store> stores);

    @Query("SELECT * FROM store")
    List<Store> loadAll();
}
