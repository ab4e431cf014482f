/*
 * Declares Room access methods for the category table: single and batch insert, delete, update,
 * and reads of all rows or of one row by id.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Category category);

    /**
     * No conflict strategy is given, so Room's default aborts on a duplicate key instead of
     * replacing it as insert does.
     */
    @Insert()
    void insertCats(Iterable<Category> categories);

    @Delete
    void delete(Category category);

    @Update
    void update(Category category);

    @Query("SELECT * FROM category")
    List<Category> loadAll();

    @Query("SELECT * FROM category WHERE id = :id")
    Category loadById(int id);
}
