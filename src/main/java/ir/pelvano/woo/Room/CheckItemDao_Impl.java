/*
 * Implements CheckItemDao by translating CheckItem objects to and from rows of the check_item
 * table. The constructor builds three statement adapters over the shared RoomDatabase: insert and
 * update bind all twelve columns, while delete binds only id. Scalars are bound directly and the
 * boolean as 1 or 0. Billing, shipping, line items, coupons, payment, shipment and the date go
 * through DataBaseConvertors into strings, and reads reverse each conversion. Writes commit only
 * when the adapter finishes without throwing. Reads fill a fresh CheckItem through its setters and
 * close the cursor and release the pooled statement in finally.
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

import ir.pelvano.woo.Objects.CheckItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckItemDao_Impl implements CheckItemDao {
  // Shared by all adapters and queries; each write opens its own transaction on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder, reused for every insert call.
  private final EntityInsertionAdapter<CheckItem> __insertionAdapterOfCheckItem;

  // Deletes by id alone; the other fields of the passed CheckItem play no part.
  private final EntityDeletionOrUpdateAdapter<CheckItem> __deletionAdapterOfCheckItem;

  // Rewrites every column of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<CheckItem> __updateAdapterOfCheckItem;

  public CheckItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckItem = new EntityInsertionAdapter<CheckItem>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 12 follow this column list, and the bind method below must use the
        // same positions, so adding a column means changing both. An existing row with the same id
        // is replaced, not merged.
        return "INSERT OR REPLACE INTO `check_item` (`id`,`key`,`customer_note`,`set_paid`,`billing`,`shipping`,`line_items`,`coupons`,`payment`,`shipment`,`total_price`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckItem value) {
        // The int id is bound as a long at position 1.
        stmt.bindLong(1, value.getId());
        // A null string is bound as SQL NULL; the same guard protects every nullable column below.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getCustomerNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerNote());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.isSetPaid() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        // Billing and shipping maps are turned into strings by the same converter; a null result
        // is stored as NULL.
        _tmp_1 = DataBaseConvertors.fromHashMapToString(value.getBilling());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DataBaseConvertors.fromHashMapToString(value.getShipping());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        // Line items and coupons are each stored whole in one text column, and reads rebuild them
        // through the matching fromString converters.
        _tmp_3 = DataBaseConvertors.fromOrderArrayToString(value.getLineItems());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DataBaseConvertors.fromCouponArrayToString(value.getCoupons());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        // Payment and shipment objects are each flattened to one string column.
        _tmp_5 = DataBaseConvertors.fromPaymentToString(value.getPayment());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = DataBaseConvertors.fromShipmentToString(value.getShipment());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        // total_price is kept as text, so it is stored and read back exactly as given.
        if (value.getTotalPrice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotalPrice());
        }
        final String _tmp_7;
        // The date goes into the date column as the string the converter returns, not as an
        // integer; a null result is stored as NULL.
        _tmp_7 = DataBaseConvertors.dateToTimestamp(value.getDateTime());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfCheckItem = new EntityDeletionOrUpdateAdapter<CheckItem>(__db) {
      @Override
      public String createQuery() {
        // Only id decides which row goes; if no row has that id, nothing is deleted.
        return "DELETE FROM `check_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCheckItem = new EntityDeletionOrUpdateAdapter<CheckItem>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the twelve new column values, then id again for the WHERE clause.
        // On a constraint conflict, UPDATE OR ABORT fails with an error instead of overwriting
        // another row.
        return "UPDATE OR ABORT `check_item` SET `id` = ?,`key` = ?,`customer_note` = ?,`set_paid` = ?,`billing` = ?,`shipping` = ?,`line_items` = ?,`coupons` = ?,`payment` = ?,`shipment` = ?,`total_price` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckItem value) {
        // Positions 1 to 12 mirror the insert binder exactly; a change to one binder must be made
        // in the other.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getCustomerNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerNote());
        }
        final int _tmp;
        _tmp = value.isSetPaid() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = DataBaseConvertors.fromHashMapToString(value.getBilling());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DataBaseConvertors.fromHashMapToString(value.getShipping());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DataBaseConvertors.fromOrderArrayToString(value.getLineItems());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DataBaseConvertors.fromCouponArrayToString(value.getCoupons());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = DataBaseConvertors.fromPaymentToString(value.getPayment());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = DataBaseConvertors.fromShipmentToString(value.getShipment());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        if (value.getTotalPrice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotalPrice());
        }
        final String _tmp_7;
        _tmp_7 = DataBaseConvertors.dateToTimestamp(value.getDateTime());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        // Position 13 repeats id for the WHERE clause; because position 1 gets the same value, an
        // update cannot change a row's id.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public void insert(final CheckItem checkItem) {
    // Guards against running this blocking method while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: if insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCheckItem.insert(checkItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CheckItem checkItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this one object; the count of affected rows that handle reports is not
      // used.
      __deletionAdapterOfCheckItem.handle(checkItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CheckItem checkItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id matches no row updates nothing and raises no error.
      __updateAdapterOfCheckItem.handle(checkItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CheckItem> loadAll() {
    final String _sql = "SELECT * FROM check_item";
    // Zero-argument pooled statement; it is released in finally so the pool can reuse it even when
    // mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCustomerNote = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_note");
      final int _cursorIndexOfSetPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "set_paid");
      final int _cursorIndexOfBilling = CursorUtil.getColumnIndexOrThrow(_cursor, "billing");
      final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
      final int _cursorIndexOfLineItems = CursorUtil.getColumnIndexOrThrow(_cursor, "line_items");
      final int _cursorIndexOfCoupons = CursorUtil.getColumnIndexOrThrow(_cursor, "coupons");
      final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
      final int _cursorIndexOfShipment = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Capacity is set to the row count; an empty table gives an empty list, not null.
      final List<CheckItem> _result = new ArrayList<CheckItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckItem _item;
        // Each row gets a new CheckItem filled through setters, which relies on a no-argument
        // constructor and one setter per column.
        _item = new CheckItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKey;
        // isNull is checked before getString, so a NULL column becomes a null field.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpCustomerNote;
        if (_cursor.isNull(_cursorIndexOfCustomerNote)) {
          _tmpCustomerNote = null;
        } else {
          _tmpCustomerNote = _cursor.getString(_cursorIndexOfCustomerNote);
        }
        _item.setCustomerNote(_tmpCustomerNote);
        final boolean _tmpSetPaid;
        final int _tmp;
        // Any non-zero integer reads as true: 1 gives true, 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfSetPaid);
        _tmpSetPaid = _tmp != 0;
        _item.setSetPaid(_tmpSetPaid);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBilling)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBilling);
        }
        // When the column is NULL, the converter receives null, and whatever it returns then
        // becomes the billing value.
        _item.setBilling(DataBaseConvertors.fromStringToHashmap(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfShipping)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfShipping);
        }
        _item.setShipping(DataBaseConvertors.fromStringToHashmap(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLineItems)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLineItems);
        }
        // Each stored string goes back through the converter paired with the one used when
        // binding.
        _item.setLineItems(DataBaseConvertors.fromStringToOrderArray(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCoupons)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCoupons);
        }
        _item.setCoupons(DataBaseConvertors.fromStringToCouponArray(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPayment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPayment);
        }
        // Payment and shipment are rebuilt from their strings, so these readers must accept what
        // fromPaymentToString and fromShipmentToString wrote.
        _item.setPayment(DataBaseConvertors.fromStringToPayment(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShipment)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfShipment);
        }
        _item.setShipment(DataBaseConvertors.fromStringToShipment(_tmp_6));
        final String _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getString(_cursorIndexOfTotalPrice);
        }
        _item.setTotalPrice(_tmpTotalPrice);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDateTime);
        }
        // The date column is read as text and parsed by fromTimestamp, the reverse of
        // dateToTimestamp on write.
        _item.setDateTime(DataBaseConvertors.fromTimestamp(_tmp_7));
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
  public CheckItem loadById(final int id) {
    final String _sql = "SELECT * FROM check_item WHERE id = ?";
    // One argument slot, filled with the requested id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCustomerNote = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_note");
      final int _cursorIndexOfSetPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "set_paid");
      final int _cursorIndexOfBilling = CursorUtil.getColumnIndexOrThrow(_cursor, "billing");
      final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
      final int _cursorIndexOfLineItems = CursorUtil.getColumnIndexOrThrow(_cursor, "line_items");
      final int _cursorIndexOfCoupons = CursorUtil.getColumnIndexOrThrow(_cursor, "coupons");
      final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
      final int _cursorIndexOfShipment = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final CheckItem _result;
      // Only the first matching row is mapped; if none matches, the method returns null rather
      // than throwing.
      if(_cursor.moveToFirst()) {
        // The mapping below repeats loadAll field by field, so a column change must be made in
        // both methods.
        _result = new CheckItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpCustomerNote;
        if (_cursor.isNull(_cursorIndexOfCustomerNote)) {
          _tmpCustomerNote = null;
        } else {
          _tmpCustomerNote = _cursor.getString(_cursorIndexOfCustomerNote);
        }
        _result.setCustomerNote(_tmpCustomerNote);
        final boolean _tmpSetPaid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSetPaid);
        _tmpSetPaid = _tmp != 0;
        _result.setSetPaid(_tmpSetPaid);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBilling)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBilling);
        }
        // Billing and shipping both use fromStringToHashmap, matching the single
        // fromHashMapToString used when writing.
        _result.setBilling(DataBaseConvertors.fromStringToHashmap(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfShipping)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfShipping);
        }
        _result.setShipping(DataBaseConvertors.fromStringToHashmap(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLineItems)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLineItems);
        }
        _result.setLineItems(DataBaseConvertors.fromStringToOrderArray(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCoupons)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCoupons);
        }
        _result.setCoupons(DataBaseConvertors.fromStringToCouponArray(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPayment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPayment);
        }
        _result.setPayment(DataBaseConvertors.fromStringToPayment(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShipment)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfShipment);
        }
        _result.setShipment(DataBaseConvertors.fromStringToShipment(_tmp_6));
        final String _tmpTotalPrice;
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _tmpTotalPrice = null;
        } else {
          _tmpTotalPrice = _cursor.getString(_cursorIndexOfTotalPrice);
        }
        _result.setTotalPrice(_tmpTotalPrice);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDateTime);
        }
        _result.setDateTime(DataBaseConvertors.fromTimestamp(_tmp_7));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including the null result.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes; the conversions above call DataBaseConvertors statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
