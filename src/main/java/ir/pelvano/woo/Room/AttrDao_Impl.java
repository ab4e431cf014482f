/*
 * Implements AttrDao over one RoomDatabase. The constructor builds three statement adapters, for
 * insert, delete and update, each with fixed SQL and a bind step that copies Attr fields into the
 * statement's parameters. Each write runs its adapter inside a transaction that commits only if
 * the adapter returns normally. Each read binds its arguments, runs a pooled query and builds a
 * new Attr from each row through the two-argument constructor. The finally blocks always end the
 * transaction or close the cursor.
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

import ir.pelvano.woo.Objects.Attr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttrDao_Impl implements AttrDao {
  // Database that every adapter and query runs against; all methods share it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Attr> __insertionAdapterOfAttr;

  private final EntityDeletionOrUpdateAdapter<Attr> __deletionAdapterOfAttr;

  private final EntityDeletionOrUpdateAdapter<Attr> __updateAdapterOfAttr;

  public AttrDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds attrId at position 1 and attr_name at position 2, matching the column order in the
    // SQL; INSERT OR REPLACE drops any row with the same attrId first.
    this.__insertionAdapterOfAttr = new EntityInsertionAdapter<Attr>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `attr` (`attrId`,`attr_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attr value) {
        stmt.bindLong(1, value.getAttrId());
        // A null name is stored as SQL NULL rather than passed to bindString.
        if (value.getAttrName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAttrName());
        }
      }
    };
    this.__deletionAdapterOfAttr = new EntityDeletionOrUpdateAdapter<Attr>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `attr` WHERE `attrId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attr value) {
        stmt.bindLong(1, value.getAttrId());
      }
    };
    // attrId is bound twice, as the new value (1) and in the WHERE clause (3), with the same
    // number, so an update never moves a row to another key; an Attr whose attrId has no row
    // changes nothing.
    this.__updateAdapterOfAttr = new EntityDeletionOrUpdateAdapter<Attr>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `attr` SET `attrId` = ?,`attr_name` = ? WHERE `attrId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attr value) {
        stmt.bindLong(1, value.getAttrId());
        if (value.getAttrName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAttrName());
        }
        stmt.bindLong(3, value.getAttrId());
      }
    };
  }

  @Override
  public void insertAttr(final Attr attr) {
    // Room's check that this blocking call is not made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttr.insert(attr);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful did not run because insert threw, ending the transaction rolls
      // the write back and leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Attr attr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds only attrId into the DELETE; an Attr with no matching row deletes nothing.
      __deletionAdapterOfAttr.handle(attr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAttr(final Attr attr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttr.handle(attr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Attr> loadAllAttrs() {
    final String _sql = "SELECT * FROM attr";
    // Takes a pooled statement with zero arguments; the finally block must release it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAttrId = CursorUtil.getColumnIndexOrThrow(_cursor, "attrId");
      final int _cursorIndexOfAttrName = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_name");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<Attr> _result = new ArrayList<Attr>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attr _item;
        final int _tmpAttrId;
        _tmpAttrId = _cursor.getInt(_cursorIndexOfAttrId);
        final String _tmpAttrName;
        // A NULL attr_name becomes a null name without calling getString.
        if (_cursor.isNull(_cursorIndexOfAttrName)) {
          _tmpAttrName = null;
        } else {
          _tmpAttrName = _cursor.getString(_cursorIndexOfAttrName);
        }
        _item = new Attr(_tmpAttrId,_tmpAttrName);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Attr loadAttrById(final int attrId) {
    final String _sql = "SELECT * FROM attr WHERE attrId = ?";
    // One argument slot, filled with attrId at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attrId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAttrId = CursorUtil.getColumnIndexOrThrow(_cursor, "attrId");
      final int _cursorIndexOfAttrName = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_name");
      final Attr _result;
      // Only the first matching row is read; when no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpAttrId;
        _tmpAttrId = _cursor.getInt(_cursorIndexOfAttrId);
        final String _tmpAttrName;
        if (_cursor.isNull(_cursorIndexOfAttrName)) {
          _tmpAttrName = null;
        } else {
          _tmpAttrName = _cursor.getString(_cursorIndexOfAttrName);
        }
        _result = new Attr(_tmpAttrId,_tmpAttrName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
