/*
 * Stores, removes and reads back cart lines in the orders table through a RoomDatabase. The
 * constructor builds three statement helpers once: an insert adapter, a delete-by-id adapter and a
 * shared DELETE-all statement; the DAO methods reuse them. Each write runs inside its own
 * transaction and rolls back if the statement throws. loadAll maps each cursor row to a new Order,
 * using DataBaseConvertors to turn the download_item text back into a DownloadItem.
 */
package ir.pelvano.woo.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the cart lines (orders); nullif turns an id of 0 into a new id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  // Database that all helpers are bound to; every method first asserts that no suspending
  // transaction is open on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  private final EntityDeletionOrUpdateAdapter<Order> __deletionAdapterOfOrder;

  // Compiled once and lent out through acquire/release, so repeated nukeTable calls reuse one
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `orders` (`id`,`product_id`,`variation_id`,`count`,`single_price`,`whole_price`,`image_url`,`option1`,`option2`,`option3`,`downloadable`,`download_item`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getVariationId());
        // Text columns take NULL when the getter returns null, because bindString rejects null.
        if (value.getCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCount());
        }
        if (value.getSinglePrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSinglePrice());
        }
        if (value.getWholePrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWholePrice());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        stmt.bindLong(8, value.getOption1());
        stmt.bindLong(9, value.getOption2());
        stmt.bindLong(10, value.getOption3());
        final int _tmp;
        // SQLite has no boolean type, so downloadable is stored as 1 or 0.
        _tmp = value.isDownloadable() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final String _tmp_1;
        // The DownloadItem is saved as text; a null result from the converter is stored as NULL.
        _tmp_1 = DataBaseConvertors.fromDownloadItemToString(value.getDownloadItem());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
      }
    };
    // Only the id is bound, so a delete removes whichever row has that id, whatever the Order's
    // other fields hold.
    this.__deletionAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `orders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
  }

  // The new row id is not read back, so an Order inserted with id 0 keeps 0 in memory. To delete
  // that line later, use the copy returned by loadAll, which carries the stored id.
  @Override
  public void insert(final Order order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfOrder.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Order order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no stored row changes nothing and raises no error; the affected-row count is
      // discarded.
      __deletionAdapterOfOrder.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Order> loadAll() {
    final String _sql = "SELECT * FROM orders";
    // Borrowed from a shared pool with zero arguments and handed back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfVariationId = CursorUtil.getColumnIndexOrThrow(_cursor, "variation_id");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfSinglePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "single_price");
      final int _cursorIndexOfWholePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "whole_price");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfOption1 = CursorUtil.getColumnIndexOrThrow(_cursor, "option1");
      final int _cursorIndexOfOption2 = CursorUtil.getColumnIndexOrThrow(_cursor, "option2");
      final int _cursorIndexOfOption3 = CursorUtil.getColumnIndexOrThrow(_cursor, "option3");
      final int _cursorIndexOfDownloadable = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadable");
      final int _cursorIndexOfDownloadItem = CursorUtil.getColumnIndexOrThrow(_cursor, "download_item");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Order _item;
        _item = new Order();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final int _tmpVariationId;
        _tmpVariationId = _cursor.getInt(_cursorIndexOfVariationId);
        _item.setVariationId(_tmpVariationId);
        final String _tmpCount;
        // Nullable text columns are checked with isNull first, so a stored NULL stays null instead
        // of being read as a string.
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getString(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        final String _tmpSinglePrice;
        if (_cursor.isNull(_cursorIndexOfSinglePrice)) {
          _tmpSinglePrice = null;
        } else {
          _tmpSinglePrice = _cursor.getString(_cursorIndexOfSinglePrice);
        }
        _item.setSinglePrice(_tmpSinglePrice);
        final String _tmpWholePrice;
        if (_cursor.isNull(_cursorIndexOfWholePrice)) {
          _tmpWholePrice = null;
        } else {
          _tmpWholePrice = _cursor.getString(_cursorIndexOfWholePrice);
        }
        _item.setWholePrice(_tmpWholePrice);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final int _tmpOption1;
        _tmpOption1 = _cursor.getInt(_cursorIndexOfOption1);
        _item.setOption1(_tmpOption1);
        final int _tmpOption2;
        _tmpOption2 = _cursor.getInt(_cursorIndexOfOption2);
        _item.setOption2(_tmpOption2);
        final int _tmpOption3;
        _tmpOption3 = _cursor.getInt(_cursorIndexOfOption3);
        _item.setOption3(_tmpOption3);
        final boolean _tmpDownloadable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadable);
        // Any nonzero value counts as true, which matches the 1/0 written by bind.
        _tmpDownloadable = _tmp != 0;
        _item.setDownloadable(_tmpDownloadable);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDownloadItem)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDownloadItem);
        }
        final DownloadItem _tmpDownloadItem;
        // A NULL column is passed to the converter as null.
        _tmpDownloadItem = DataBaseConvertors.fromStringToDownloadItem(_tmp_1);
        _item.setDownloadItem(_tmpDownloadItem);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in finally, so a failing
    // delete does not keep hold of it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  // Empty: the database does not need any converter instance, as DataBaseConvertors is reached
  // through static calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
