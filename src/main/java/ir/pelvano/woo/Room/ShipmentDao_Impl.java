/*
 * Keeps shipping methods in the shipment table. It offers single and batch insert with replace,
 * update and delete by id, and reads of all rows or of one row by id. The constructor builds three
 * statement adapters once, and each write method reuses one inside its own transaction, which
 * rolls back when the statement throws. The two readers share the same column-to-setter mapping:
 * loadAll reads every row, and loadById reads the first row only.
 */
package ir.pelvano.woo.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.pelvano.woo.Objects.Shipment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO implementation for shipment, kept by hand in the style of the generated ones.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShipmentDao_Impl implements ShipmentDao {
  // Database behind every adapter and query; each method asserts that no suspending transaction is
  // open before touching it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Shipment> __insertionAdapterOfShipment;

  // Delete and update share the base adapter type but carry different SQL, so the two are not
  // interchangeable.
  private final EntityDeletionOrUpdateAdapter<Shipment> __deletionAdapterOfShipment;

  private final EntityDeletionOrUpdateAdapter<Shipment> __updateAdapterOfShipment;

  public ShipmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Shared by insert and insertShipments, so a single insert and a batch insert write the same
    // five columns.
    this.__insertionAdapterOfShipment = new EntityInsertionAdapter<Shipment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a shipment with an existing id overwrite that row, so saving a fetched
        // list again refreshes rows instead of failing on a clashing key.
        return "INSERT OR REPLACE INTO `shipment` (`id`,`method_id`,`title`,`cost`,`enabled`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shipment value) {
        // The id is bound as given, with no nullif, so a shipment with id 0 is written with id 0
        // rather than getting a new key.
        stmt.bindLong(1, value.getId());
        if (value.getMethodId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMethodId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        final int _tmp;
        // enabled is stored as 1 or 0.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfShipment = new EntityDeletionOrUpdateAdapter<Shipment>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row is deleted.
        return "DELETE FROM `shipment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shipment value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfShipment = new EntityDeletionOrUpdateAdapter<Shipment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash stops the statement, and the transaction in update then
        // leaves the table unchanged.
        return "UPDATE OR ABORT `shipment` SET `id` = ?,`method_id` = ?,`title` = ?,`cost` = ?,`enabled` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shipment value) {
        // The id is bound twice: first as the new value in SET, then as parameter 6 in WHERE, so
        // the row keeps its key. Example: updating shipment 4 runs SET id = 4 ... WHERE id = 4.
        stmt.bindLong(1, value.getId());
        if (value.getMethodId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMethodId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // A shipment whose id has no stored row matches nothing here, so nothing is updated.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(final Shipment shipment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in a transaction; an exception skips setTransactionSuccessful, and endTransaction
      // then rolls the change back.
      __insertionAdapterOfShipment.insert(shipment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Shipment shipment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by id only, and the affected-row count is ignored, so updating a missing shipment
      // is silent.
      __updateAdapterOfShipment.handle(shipment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Shipment shipment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored does nothing.
      __deletionAdapterOfShipment.handle(shipment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertShipments(final Iterable<Shipment> shipments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch is committed together, or not at all if one row throws.
      __insertionAdapterOfShipment.insert(shipments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Shipment> loadAll() {
    final String _sql = "SELECT * FROM shipment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Cursor over every row; it is closed together with the pooled query in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "method_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      // An empty table gives an empty list rather than null.
      final List<Shipment> _result = new ArrayList<Shipment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Shipment _item;
        _item = new Shipment();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMethodId;
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        _item.setMethodId(_tmpMethodId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getString(_cursorIndexOfCost);
        }
        _item.setCost(_tmpCost);
        final boolean _tmpEnabled;
        final int _tmp;
        // Any nonzero enabled value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item.setEnabled(_tmpEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Shipment loadById(final int id) {
    final String _sql = "SELECT * FROM shipment WHERE id = ?";
    // One argument slot, filled with id at index 1, because placeholders count from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "method_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final Shipment _result;
      // Only the first row is read; if id matched more rows, the rest would be skipped.
      if(_cursor.moveToFirst()) {
        _result = new Shipment();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMethodId;
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        _result.setMethodId(_tmpMethodId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getString(_cursorIndexOfCost);
        }
        _result.setCost(_tmpCost);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _result.setEnabled(_tmpEnabled);
      } else {
        // No row with this id gives null, so callers must check the result. Example: loadById(9)
        // with no shipment 9 stored returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converter instances are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
