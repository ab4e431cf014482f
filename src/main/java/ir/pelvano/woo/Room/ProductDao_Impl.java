/*
 * Stores, updates, deletes and reads Product rows in the SQLite `product` table through Room. The
 * constructor builds four reusable pieces on one shared database handle: an insert adapter, a
 * delete adapter, a full-row update adapter and a one-column favorite update. The write methods
 * each run one of these pieces inside its own transaction. Each Product field maps to one column:
 * booleans become 1 or 0, nullable strings become SQL NULL, and the category list, creation date,
 * attribute keys and attribute map are turned into text by DataBaseConvertors. The two readers
 * reverse that mapping column by column, so column names, parameter order and converter pairs must
 * stay in step across writers and readers.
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

import ir.pelvano.woo.Objects.Product;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Database handle shared by every adapter and statement below. It owns the transactions that the
  // DAO methods open and close.
  private final RoomDatabase __db;

  // Writes a whole Product as one row. It is reused for every insert, including each item of a
  // batch.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Deletes by productID alone. No other field of the passed Product is read.
  private final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  // Rewrites every column of the row whose productID matches the passed Product.
  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  // Single-column update used by updateFavorite. Each acquire must be paired with a release, which
  // hands the statement back so a later call can reuse it instead of preparing a new one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  // Builds all statements up front from the one database handle. Nothing is executed until a DAO
  // method runs.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // When productID is the table's key, as the delete and update statements treat it, OR
        // REPLACE makes an insert whose productID already exists overwrite that row instead of
        // failing. The 23 placeholders are filled by bind below in this exact column order, so
        // adding a column means changing both the SQL and bind.
        return "INSERT OR REPLACE INTO `product` (`productID`,`name`,`price`,`favorite`,`stock`,`dokan_id`,`dokan_name`,`dokan_owner`,`old_price`,`shortDesciption`,`catList`,`date`,`attrskey`,`is_complex`,`is_download`,`download_link`,`download_name`,`hasAttrs`,`attrCount`,`attrs`,`description`,`isLoading`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Parameter indexes start at 1 and follow the column list above: index 1 is productID and
        // index 23 is imageUrl.
        stmt.bindLong(1, value.getProductID());
        // Nullable text is bound as SQL NULL. The readers test isNull before calling getString, so
        // it comes back as a Java null.
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductPrice());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // nonzero value as true.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStock() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // dokan_id is bound directly as a number with no null branch, like productID and
        // attrCount.
        stmt.bindLong(6, value.getDokanId());
        if (value.getDokanName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDokanName());
        }
        if (value.getDokanOwner() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDokanOwner());
        }
        if (value.getOldPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOldPrice());
        }
        if (value.getShortDesciption() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShortDesciption());
        }
        // The int array of categories is stored as one string, and a null result from the
        // converter binds NULL. fromStringToIntArray in the readers has to parse the same format.
        final String _tmp_2 = DataBaseConvertors.fromIntArrayToString(value.getCatList());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // dateToTimestamp returns a String here, so the date column holds text. A null result
        // binds NULL.
        final String _tmp_3 = DataBaseConvertors.dateToTimestamp(value.getDateCreated());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // The attribute key list becomes one string, and fromStringToArray reverses it on read.
        final String _tmp_4 = DataBaseConvertors.fromArrayListToString(value.getAttrskey());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isComplex() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isDownloadable() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        if (value.getDownloadLink() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDownloadLink());
        }
        if (value.getDownloadName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloadName());
        }
        final int _tmp_7;
        _tmp_7 = value.isHasAttrs() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        // attrCount is written exactly as the object holds it. Nothing here checks it against the
        // number of entries in attrs.
        stmt.bindLong(19, value.getAttrCount());
        // The map of option lists is flattened to a single string. fromStringToHashmapArray in the
        // readers has to accept whatever format this writes.
        final String _tmp_8 = DataBaseConvertors.fromHashmapArrayToString(value.getAttrs());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescription());
        }
        // isLoading is stored like the other flags, so a row keeps whatever loading state the
        // object had when it was written.
        final int _tmp_9;
        _tmp_9 = value.isLoading() ? 1 : 0;
        stmt.bindLong(22, _tmp_9);
        if (value.getImageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getImageUrl());
        }
      }
    };
    // Room's delete adapter: handle runs the statement once for the entity and binds only its
    // productID.
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // A Product with no matching row deletes nothing and raises no error.
        return "DELETE FROM `product` WHERE `productID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.getProductID());
      }
    };
    // With UPDATE OR ABORT, a constraint violation stops the statement and undoes its changes. The
    // error then propagates out of updateProduct before setTransactionSuccessful, so that
    // transaction rolls back.
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // There are 24 placeholders: 23 SET values in insert order, plus productID in the WHERE
        // clause.
        return "UPDATE OR ABORT `product` SET `productID` = ?,`name` = ?,`price` = ?,`favorite` = ?,`stock` = ?,`dokan_id` = ?,`dokan_name` = ?,`dokan_owner` = ?,`old_price` = ?,`shortDesciption` = ?,`catList` = ?,`date` = ?,`attrskey` = ?,`is_complex` = ?,`is_download` = ?,`download_link` = ?,`download_name` = ?,`hasAttrs` = ?,`attrCount` = ?,`attrs` = ?,`description` = ?,`isLoading` = ?,`imageUrl` = ? WHERE `productID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Indexes 1 to 23 mirror the insert adapter's bind exactly, so the two blocks must be
        // edited together.
        stmt.bindLong(1, value.getProductID());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductPrice());
        }
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStock() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getDokanId());
        if (value.getDokanName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDokanName());
        }
        if (value.getDokanOwner() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDokanOwner());
        }
        if (value.getOldPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOldPrice());
        }
        if (value.getShortDesciption() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShortDesciption());
        }
        final String _tmp_2 = DataBaseConvertors.fromIntArrayToString(value.getCatList());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = DataBaseConvertors.dateToTimestamp(value.getDateCreated());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = DataBaseConvertors.fromArrayListToString(value.getAttrskey());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isComplex() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isDownloadable() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        if (value.getDownloadLink() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDownloadLink());
        }
        if (value.getDownloadName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloadName());
        }
        final int _tmp_7;
        _tmp_7 = value.isHasAttrs() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        stmt.bindLong(19, value.getAttrCount());
        final String _tmp_8 = DataBaseConvertors.fromHashmapArrayToString(value.getAttrs());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescription());
        }
        final int _tmp_9;
        _tmp_9 = value.isLoading() ? 1 : 0;
        stmt.bindLong(22, _tmp_9);
        if (value.getImageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getImageUrl());
        }
        // The same ID fills both the SET slot and the WHERE slot, so the row keeps its key. For
        // example, a Product with ID 42 binds 42 at index 1 and index 24 and rewrites only row 42.
        // If no row has that ID, nothing changes.
        stmt.bindLong(24, value.getProductID());
      }
    };
    // Holds only the SQL. Arguments are bound on each call in updateFavorite: favorite first, then
    // the ID.
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // PRODUCT in capitals names the same table as `product`, because SQLite table names are
        // not case sensitive.
        final String _query = "UPDATE PRODUCT SET favorite=? WHERE productID = ?";
        return _query;
      }
    };
  }

  // Runs the single insert in its own transaction. setTransactionSuccessful is reached only if
  // insert returns, so an exception leaves endTransaction to roll back.
  @Override
  public void insertProduct(final Product product) {
    // Room's check against running this blocking call inside a suspending transaction. It comes
    // first, so a misuse fails before the database is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally runs on both success and failure. With the success flag set it
      // commits; otherwise it rolls back, so the transaction never stays open.
      __db.endTransaction();
    }
  }

  // Inserts every product in one transaction, so a failure on any item rolls back the whole batch.
  // An empty iterable commits an empty transaction and changes nothing. Items are written in
  // iteration order, so when productID is the key, two items with the same ID leave the later one
  // stored.
  @Override
  public void insertProducts(final Iterable<Product> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert with an Iterable runs the insert statement once per element inside the open
      // transaction.
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose productID equals the product's. The argument's other fields are ignored,
  // so an object with only the ID set is enough.
  @Override
  public void delete(final Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here.
      __deletionAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all 23 columns of the stored row with the object's values, and fields left null on
  // the object become NULL in the table. To change a single field, pass a fully loaded Product,
  // such as one from loadProductById.
  @Override
  public void updateProduct(final Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only the favorite flag of one row without reading or rewriting the rest. true binds 1
  // and false binds 0. An unknown id updates no rows.
  @Override
  public void updateFavorite(final int id, final boolean favorite) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. acquire may return a statement that an
    // earlier call released, and each bind here overwrites that statement's old values.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = favorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, but that number is not used, so the caller cannot tell
      // whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement goes back for
      // reuse even if the update throws.
      __preparedStmtOfUpdateFavorite.release(_stmt);
    }
  }

  // Reads every row of the table into new Product objects, in whatever order SQLite returns them,
  // since the query has no ORDER BY. An empty table yields an empty list, never null. The whole
  // list is built in memory before returning.
  @Override
  public List<Product> loadAllProducts() {
    final String _sql = "SELECT * FROM PRODUCT";
    // Takes a pooled query object with zero arguments. It is handed back with release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without opening a transaction. false asks Room not to copy the cursor, and
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, rather than assumed from the table's order.
      // A missing column throws here before any row is read, which is why these names must match
      // the insert SQL.
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfDokanId = CursorUtil.getColumnIndexOrThrow(_cursor, "dokan_id");
      final int _cursorIndexOfDokanName = CursorUtil.getColumnIndexOrThrow(_cursor, "dokan_name");
      final int _cursorIndexOfDokanOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dokan_owner");
      final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
      final int _cursorIndexOfShortDesciption = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesciption");
      final int _cursorIndexOfCatList = CursorUtil.getColumnIndexOrThrow(_cursor, "catList");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAttrskey = CursorUtil.getColumnIndexOrThrow(_cursor, "attrskey");
      final int _cursorIndexOfIsComplex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complex");
      final int _cursorIndexOfIsDownloadable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_download");
      final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfHasAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttrs");
      final int _cursorIndexOfAttrCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attrCount");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      // Sized to the cursor's row count, so the list does not regrow while it is filled.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final int _tmpProductID;
        // productID, dokanId and attrCount are read with getInt and have no null check. This
        // matches the writers, which never bind NULL to them.
        _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.setProductID(_tmpProductID);
        final String _tmpProductName;
        // Each nullable text column is checked with isNull first, so an SQL NULL comes back as a
        // Java null, reversing the writers' bindNull.
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        _item.setProductName(_tmpProductName);
        final String _tmpProductPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmpProductPrice = null;
        } else {
          _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        _item.setProductPrice(_tmpProductPrice);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // Any nonzero stored integer counts as true: 1 gives true, 0 gives false, and a value such
        // as 2 would also give true.
        _tmpFavorite = _tmp != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpStock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStock);
        _tmpStock = _tmp_1 != 0;
        _item.setStock(_tmpStock);
        final int _tmpDokanId;
        _tmpDokanId = _cursor.getInt(_cursorIndexOfDokanId);
        _item.setDokanId(_tmpDokanId);
        final String _tmpDokanName;
        if (_cursor.isNull(_cursorIndexOfDokanName)) {
          _tmpDokanName = null;
        } else {
          _tmpDokanName = _cursor.getString(_cursorIndexOfDokanName);
        }
        _item.setDokanName(_tmpDokanName);
        final String _tmpDokanOwner;
        if (_cursor.isNull(_cursorIndexOfDokanOwner)) {
          _tmpDokanOwner = null;
        } else {
          _tmpDokanOwner = _cursor.getString(_cursorIndexOfDokanOwner);
        }
        _item.setDokanOwner(_tmpDokanOwner);
        final String _tmpOldPrice;
        if (_cursor.isNull(_cursorIndexOfOldPrice)) {
          _tmpOldPrice = null;
        } else {
          _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
        }
        _item.setOldPrice(_tmpOldPrice);
        final String _tmpShortDesciption;
        if (_cursor.isNull(_cursorIndexOfShortDesciption)) {
          _tmpShortDesciption = null;
        } else {
          _tmpShortDesciption = _cursor.getString(_cursorIndexOfShortDesciption);
        }
        _item.setShortDesciption(_tmpShortDesciption);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCatList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCatList);
        }
        final int[] _tmpCatList;
        // The raw text, or null, is passed to the converter, which rebuilds the int array from the
        // format that fromIntArrayToString wrote.
        _tmpCatList = DataBaseConvertors.fromStringToIntArray(_tmp_2);
        _item.setCatList(_tmpCatList);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final LocalDateTime _tmpDateCreated;
        // The stored text is turned back into a LocalDateTime. It must be in the same form
        // dateToTimestamp writes.
        _tmpDateCreated = DataBaseConvertors.fromTimestamp(_tmp_3);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttrskey)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAttrskey);
        }
        final ArrayList<String> _tmpAttrskey;
        // Attribute keys come back as an ArrayList, rebuilt from the string that
        // fromArrayListToString wrote.
        _tmpAttrskey = DataBaseConvertors.fromStringToArray(_tmp_4);
        _item.setAttrskey(_tmpAttrskey);
        final boolean _tmpIsComplex;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsComplex);
        _tmpIsComplex = _tmp_5 != 0;
        _item.setComplex(_tmpIsComplex);
        final boolean _tmpIsDownloadable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDownloadable);
        _tmpIsDownloadable = _tmp_6 != 0;
        _item.setDownloadable(_tmpIsDownloadable);
        final String _tmpDownloadLink;
        if (_cursor.isNull(_cursorIndexOfDownloadLink)) {
          _tmpDownloadLink = null;
        } else {
          _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
        }
        _item.setDownloadLink(_tmpDownloadLink);
        final String _tmpDownloadName;
        if (_cursor.isNull(_cursorIndexOfDownloadName)) {
          _tmpDownloadName = null;
        } else {
          _tmpDownloadName = _cursor.getString(_cursorIndexOfDownloadName);
        }
        _item.setDownloadName(_tmpDownloadName);
        final boolean _tmpHasAttrs;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasAttrs);
        _tmpHasAttrs = _tmp_7 != 0;
        _item.setHasAttrs(_tmpHasAttrs);
        final int _tmpAttrCount;
        _tmpAttrCount = _cursor.getInt(_cursorIndexOfAttrCount);
        _item.setAttrCount(_tmpAttrCount);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAttrs)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfAttrs);
        }
        final HashMap<String, ArrayList<String>> _tmpAttrs;
        // The attribute map is rebuilt from its text form and set as returned. attrCount is
        // restored separately from its own column.
        _tmpAttrs = DataBaseConvertors.fromStringToHashmapArray(_tmp_8);
        _item.setAttrs(_tmpAttrs);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpLoading;
        final int _tmp_9;
        // isLoading comes back as stored, so a product saved while loading reads back with that
        // flag still set.
        _tmp_9 = _cursor.getInt(_cursorIndexOfLoading);
        _tmpLoading = _tmp_9 != 0;
        _item.setLoading(_tmpLoading);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        _result.add(_item);
      }
      // The return sits inside try, so the finally block still closes the cursor and releases the
      // query after the list is built.
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the cursor's resources first; both
      // steps run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one product by ID and returns it, or null when no row matches, so callers must handle
  // null. Only the first row is ever mapped.
  @Override
  public Product loadProductById(final int id) {
    final String _sql = "SELECT * FROM product WHERE productID = ?";
    // The query object is sized for exactly one argument, which is the id bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as the single argument at index 1, matching the one placeholder in the SQL.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfDokanId = CursorUtil.getColumnIndexOrThrow(_cursor, "dokan_id");
      final int _cursorIndexOfDokanName = CursorUtil.getColumnIndexOrThrow(_cursor, "dokan_name");
      final int _cursorIndexOfDokanOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dokan_owner");
      final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
      final int _cursorIndexOfShortDesciption = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesciption");
      final int _cursorIndexOfCatList = CursorUtil.getColumnIndexOrThrow(_cursor, "catList");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAttrskey = CursorUtil.getColumnIndexOrThrow(_cursor, "attrskey");
      final int _cursorIndexOfIsComplex = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complex");
      final int _cursorIndexOfIsDownloadable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_download");
      final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfHasAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttrs");
      final int _cursorIndexOfAttrCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attrCount");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final Product _result;
      // moveToFirst returns false on an empty result, which selects the null branch. Otherwise the
      // first row is mapped field by field, in the same way as in loadAllProducts.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        final int _tmpProductID;
        _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
        _result.setProductID(_tmpProductID);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        _result.setProductName(_tmpProductName);
        final String _tmpProductPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmpProductPrice = null;
        } else {
          _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        _result.setProductPrice(_tmpProductPrice);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _result.setFavorite(_tmpFavorite);
        final boolean _tmpStock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStock);
        _tmpStock = _tmp_1 != 0;
        _result.setStock(_tmpStock);
        final int _tmpDokanId;
        _tmpDokanId = _cursor.getInt(_cursorIndexOfDokanId);
        _result.setDokanId(_tmpDokanId);
        final String _tmpDokanName;
        if (_cursor.isNull(_cursorIndexOfDokanName)) {
          _tmpDokanName = null;
        } else {
          _tmpDokanName = _cursor.getString(_cursorIndexOfDokanName);
        }
        _result.setDokanName(_tmpDokanName);
        final String _tmpDokanOwner;
        if (_cursor.isNull(_cursorIndexOfDokanOwner)) {
          _tmpDokanOwner = null;
        } else {
          _tmpDokanOwner = _cursor.getString(_cursorIndexOfDokanOwner);
        }
        _result.setDokanOwner(_tmpDokanOwner);
        final String _tmpOldPrice;
        if (_cursor.isNull(_cursorIndexOfOldPrice)) {
          _tmpOldPrice = null;
        } else {
          _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
        }
        _result.setOldPrice(_tmpOldPrice);
        final String _tmpShortDesciption;
        if (_cursor.isNull(_cursorIndexOfShortDesciption)) {
          _tmpShortDesciption = null;
        } else {
          _tmpShortDesciption = _cursor.getString(_cursorIndexOfShortDesciption);
        }
        _result.setShortDesciption(_tmpShortDesciption);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCatList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCatList);
        }
        final int[] _tmpCatList;
        _tmpCatList = DataBaseConvertors.fromStringToIntArray(_tmp_2);
        _result.setCatList(_tmpCatList);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final LocalDateTime _tmpDateCreated;
        _tmpDateCreated = DataBaseConvertors.fromTimestamp(_tmp_3);
        _result.setDateCreated(_tmpDateCreated);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttrskey)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAttrskey);
        }
        final ArrayList<String> _tmpAttrskey;
        _tmpAttrskey = DataBaseConvertors.fromStringToArray(_tmp_4);
        _result.setAttrskey(_tmpAttrskey);
        final boolean _tmpIsComplex;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsComplex);
        _tmpIsComplex = _tmp_5 != 0;
        _result.setComplex(_tmpIsComplex);
        final boolean _tmpIsDownloadable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDownloadable);
        _tmpIsDownloadable = _tmp_6 != 0;
        _result.setDownloadable(_tmpIsDownloadable);
        final String _tmpDownloadLink;
        if (_cursor.isNull(_cursorIndexOfDownloadLink)) {
          _tmpDownloadLink = null;
        } else {
          _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
        }
        _result.setDownloadLink(_tmpDownloadLink);
        final String _tmpDownloadName;
        if (_cursor.isNull(_cursorIndexOfDownloadName)) {
          _tmpDownloadName = null;
        } else {
          _tmpDownloadName = _cursor.getString(_cursorIndexOfDownloadName);
        }
        _result.setDownloadName(_tmpDownloadName);
        final boolean _tmpHasAttrs;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasAttrs);
        _tmpHasAttrs = _tmp_7 != 0;
        _result.setHasAttrs(_tmpHasAttrs);
        final int _tmpAttrCount;
        _tmpAttrCount = _cursor.getInt(_cursorIndexOfAttrCount);
        _result.setAttrCount(_tmpAttrCount);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAttrs)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfAttrs);
        }
        final HashMap<String, ArrayList<String>> _tmpAttrs;
        _tmpAttrs = DataBaseConvertors.fromStringToHashmapArray(_tmp_8);
        _result.setAttrs(_tmpAttrs);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final boolean _tmpLoading;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfLoading);
        _tmpLoading = _tmp_9 != 0;
        _result.setLoading(_tmpLoading);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(_tmpImageUrl);
      } else {
        // No matching row gives null rather than an empty Product.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because DataBaseConvertors is only used here through static calls, so
  // this DAO needs no converter instances supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
