/*
 * Room data access for DownloadItem rows. Both insert methods replace any row whose primary key
 * clashes, so they also overwrite existing items. Delete and update locate rows by primary key.
 */
package ir.pelvano.woo.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.pelvano.woo.Objects.DownloadItem;

import java.util.List;

@Dao
public interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadItem downloadItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDownloads(Iterable<DownloadItem> downloadItems);

    @Delete
    void delete(DownloadItem downloadItem);

    @Update
    void update(DownloadItem downloadItem);

    /**
     * The id parameter is a String, so the lookup compares it as text. Room returns null when no
     * row matches.
     */
    @Query("SELECT * FROM DownloadItem WHERE id = :id")
    DownloadItem loadById(String id);

    @Query("SELECT * FROM DownloadItem")
    List<DownloadItem> loadAll();

}
