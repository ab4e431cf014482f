/*
 * Persists Coupon rows in the coupon table through Room. The constructor builds four statement
 * adapters once over the shared RoomDatabase, and each write method runs one adapter inside its
 * own transaction. Reads run a SELECT through a pooled RoomSQLiteQuery, copy each cursor row into
 * a new Coupon column by column, and close the cursor and release the query in finally. Nullable
 * text columns map to and from Java null in both directions, while id is bound as a long and read
 * back as an int.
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

import ir.pelvano.woo.Objects.Coupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CouponDao_Impl implements CouponDao {
  private final RoomDatabase __db;

  // Adapter used by insert: a single coupon is written with REPLACE conflict handling.
  private final EntityInsertionAdapter<Coupon> __insertionAdapterOfCoupon;

  // Adapter used by insertCoupons: a batch is written with ABORT conflict handling.
  private final EntityInsertionAdapter<Coupon> __insertionAdapterOfCoupon_1;

  private final EntityDeletionOrUpdateAdapter<Coupon> __deletionAdapterOfCoupon;

  // Adapter used by update. It rewrites every column of the row whose id matches the coupon's id.
  private final EntityDeletionOrUpdateAdapter<Coupon> __updateAdapterOfCoupon;

  public CouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoupon = new EntityInsertionAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes an existing row with the same id and writes the new one, so insert
        // acts as an upsert.
        return "INSERT OR REPLACE INTO `coupon` (`id`,`code`,`discount`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        // Positions 1 to 4 follow the column list in createQuery. Reordering either side would
        // write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // The framework statement rejects a null string, so null fields are bound as SQL NULL
        // instead.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDiscount());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
      }
    };
    this.__insertionAdapterOfCoupon_1 = new EntityInsertionAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // Abort semantics for insertCoupons: a coupon whose id already exists fails the batch.
        return "INSERT OR ABORT INTO `coupon` (`id`,`code`,`discount`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDiscount());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
      }
    };
    this.__deletionAdapterOfCoupon = new EntityDeletionOrUpdateAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. The other fields of the coupon are ignored, and a coupon with no
        // matching row deletes nothing without raising an error.
        return "DELETE FROM `coupon` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCoupon = new EntityDeletionOrUpdateAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and used as the key, so an update cannot move a coupon to a new id.
        // OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `coupon` SET `id` = ?,`code` = ?,`discount` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDiscount());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        // Parameter 5 fills the WHERE clause with the same id that parameter 1 writes.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(final Coupon coupon) {
    // Stops this blocking method from being called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoupon.insert(coupon);
      // The write is committed only if this line is reached before endTransaction. If the adapter
      // throws, endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCoupons(final Iterable<Coupon> coupons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All coupons run in one transaction, so a duplicate id that aborts also rolls back the
      // coupons already inserted in this call.
      __insertionAdapterOfCoupon_1.insert(coupons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Coupon coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is discarded here.
      __deletionAdapterOfCoupon.handle(coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Coupon coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCoupon.handle(coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Coupon> loadAll() {
    final String _sql = "SELECT * FROM coupon";
    // Zero bound arguments. The query object comes from a pool and must be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly without copying it, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is presized from the row count. An empty table yields an empty list, not null.
      final List<Coupon> _result = new ArrayList<Coupon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Coupon _item;
        _item = new Coupon();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _item.setDiscount(null);
        } else {
          _item.setDiscount(_cursor.getString(_cursorIndexOfDiscount));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(_cursor.getString(_cursorIndexOfType));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally means a failure while mapping a row still frees both the
      // cursor and the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Coupon loadById(final int id) {
    final String _sql = "SELECT * FROM coupon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 fills the single placeholder in WHERE id = ?.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Coupon _result;
      // Only the first row is mapped. When no coupon has this id, the method returns null rather
      // than throwing.
      if(_cursor.moveToFirst()) {
        _result = new Coupon();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.setCode(null);
        } else {
          _result.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _result.setDiscount(null);
        } else {
          _result.setDiscount(_cursor.getString(_cursorIndexOfDiscount));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.setType(null);
        } else {
          _result.setType(_cursor.getString(_cursorIndexOfType));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list: none of the coupon columns need a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
