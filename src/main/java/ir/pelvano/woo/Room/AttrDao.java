/*
 * Declares the Room access methods for the attr table: insert, delete and update of one Attr, and
 * reads of every row or of one row. AttrDao_Impl implements them.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.Attr;

import java.util.List;

@Dao
public interface AttrDao {
    /**
     * Replaces any stored row that has the same attrId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAttr(Attr attr);

    @Delete
    void delete(Attr attr);

    @Update
    void updateAttr(Attr attr);

    @Query("SELECT * FROM attr")
    List<Attr> loadAllAttrs();

    /**
     * Returns null when no row has that attrId.
     */
    @Query("SELECT * FROM attr WHERE attrId = :attrId")
    Attr loadAttrById(int attrId);
}
