/*
 * Declares Room access methods for the check_item table. CheckItemDao_Impl stores and reads these
 * rows, converting the structured fields to text.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.CheckItem;

import java.util.List;

@Dao
public interface CheckItemDao {
    /**
     * Replaces any stored row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CheckItem checkItem);

    @Delete
    void delete(CheckItem checkItem);

    @Update
    void update(CheckItem checkItem);

    @Query("SELECT * FROM check_item")
    List<CheckItem> loadAll();

    @Query("SELECT * FROM check_item WHERE id = :id")
    CheckItem loadById(int id);
}
