package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.pelvano.woo.Objects.Term;

import java.util.List;

/**
 * Room DAO for the term table: the terms of every product attribute, fetched at start.
 */
@Dao
public interface TermDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTerms(Iterable<Term> terms);

    @Query("SELECT * FROM term")
    List<Term> loadAllTerms();
}
