/*
 * Builds the app's SQLite database on top of Room. The open helper returned by createOpenHelper
 * creates twelve entity tables plus Room's master table on first open, drops them on destructive
 * migration, and on every open records the connection and starts invalidation tracking. The
 * invalidation tracker is given the same twelve table names, so writes through any DAO reach
 * observers of those tables. clearAllTables empties every table in one transaction, then
 * checkpoints the log and vacuums. Each DAO accessor builds its implementation on first call,
 * passes it this database, and returns that same instance afterwards.
 */
package ir.pelvano.woo.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ir.pelvano.woo.G;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-kept Room database implementation, loaded by Room.databaseBuilder by name. The identity
 * hash is a constant: RoomOpenHelper stores it in room_master_table and checks it on every open,
 * so it changes only together with the schema (and DATABASE_VERSION).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // DAO instances are created lazily by the accessors below. They are volatile so that the
  // unlocked fast-path read in each accessor sees an object that was fully built under the lock.
  private volatile ProductDao _productDao;

  private volatile AttrDao _attrDao;

  private volatile CategoryDao _categoryDao;

  private volatile CheckItemDao _checkItemDao;

  private volatile TermDao _termDao;

  private volatile OrderDao _orderDao;

  private volatile DownloadDao _downloadDao;

  private volatile CouponDao _couponDao;

  private volatile ShipmentDao _shipmentDao;

  private volatile PaymentDao _paymentDao;

  private volatile StoreDao _storeDao;

  private volatile CustomerDao _customerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version from G.DATABASE_VERSION with the version stored in the
    // file to decide whether to create tables or migrate them. The trailing string argument is the
    // identity hash it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(G.DATABASE_VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // productID is a plain INTEGER key without AUTOINCREMENT, so rows keep whatever ids their
        // callers supply. The same holds for attr, category, check_item, term, coupon, shipment
        // and store.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`productID` INTEGER NOT NULL, `name` TEXT, `price` TEXT, `favorite` INTEGER NOT NULL, `stock` INTEGER NOT NULL, `dokan_id` INTEGER NOT NULL, `dokan_name` TEXT, `dokan_owner` TEXT, `old_price` TEXT, `shortDesciption` TEXT, `catList` TEXT, `date` TEXT, `attrskey` TEXT, `is_complex` INTEGER NOT NULL, `is_download` INTEGER NOT NULL, `download_link` TEXT, `download_name` TEXT, `hasAttrs` INTEGER NOT NULL, `attrCount` INTEGER NOT NULL, `attrs` TEXT, `description` TEXT, `isLoading` INTEGER NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`productID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attr` (`attrId` INTEGER NOT NULL, `attr_name` TEXT, PRIMARY KEY(`attrId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT, `parent` INTEGER NOT NULL, `image_url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `check_item` (`id` INTEGER NOT NULL, `key` TEXT, `customer_note` TEXT, `set_paid` INTEGER NOT NULL, `billing` TEXT, `shipping` TEXT, `line_items` TEXT, `coupons` TEXT, `payment` TEXT, `shipment` TEXT, `total_price` TEXT, `date` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `term` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, PRIMARY KEY(`id`))");
        // orders, DownloadItem and customer (keyed by `user`) use AUTOINCREMENT, so SQLite assigns
        // ids itself and never reuses them after a delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `variation_id` INTEGER NOT NULL, `count` TEXT, `single_price` TEXT, `whole_price` TEXT, `image_url` TEXT, `option1` INTEGER NOT NULL, `option2` INTEGER NOT NULL, `option3` INTEGER NOT NULL, `downloadable` INTEGER NOT NULL, `download_item` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `address` TEXT, `image_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon` (`id` INTEGER NOT NULL, `code` TEXT, `discount` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shipment` (`id` INTEGER NOT NULL, `method_id` TEXT, `title` TEXT, `cost` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // payment is the only table keyed by TEXT; its id must be a non-null string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store` (`id` INTEGER NOT NULL, `name` TEXT, `owner` TEXT, `logo` TEXT, `phone` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`user` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerid` INTEGER NOT NULL, `firstname` TEXT, `lastname` TEXT, `company` TEXT, `mail` TEXT, `fphone` TEXT, `password` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `address` TEXT, `address_2` TEXT, `postalcode` TEXT, `customerMode` INTEGER NOT NULL)");
        // room_master_table holds one row (id 42) with the schema identity hash. The value written
        // here must equal the hash passed to RoomOpenHelper, or reopening an existing file fails
        // Room's identity check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b864cf8d557593ea7d24b0eca7e1836')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table survives, and createAllTables
        // later overwrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `attr`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `check_item`");
        _db.execSQL("DROP TABLE IF EXISTS `term`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadItem`");
        _db.execSQL("DROP TABLE IF EXISTS `coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `shipment`");
        _db.execSQL("DROP TABLE IF EXISTS `payment`");
        _db.execSQL("DROP TABLE IF EXISTS `store`");
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        // mCallbacks holds the callbacks added on the builder and is null when none were added,
        // hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so callbacks see the full, empty schema on a brand-new file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and callbacks run, so anything they execute through
        // this RoomDatabase uses the connection that just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, "9b864cf8d557593ea7d24b0eca7e1836");
    // The helper opens the file named by configuration.name; in Room a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder. The helper opens the file only on the first
    // getWritableDatabase or getReadableDatabase call, which is when the delegate callbacks above
    // fire.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The table list must
    // match createAllTables; a table left out here would never notify observers when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product","attr","category","check_item","term","orders","DownloadItem","coupon","shipment","payment","store","customer");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because twelve deletes plus VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes commit together. If one throws, endTransaction in the finally block rolls back
      // the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `attr`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `check_item`");
      _db.execSQL("DELETE FROM `term`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `DownloadItem`");
      _db.execSQL("DELETE FROM `coupon`");
      _db.execSQL("DELETE FROM `shipment`");
      _db.execSQL("DELETE FROM `payment`");
      _db.execSQL("DELETE FROM `store`");
      _db.execSQL("DELETE FROM `customer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally even after a failed delete. The checkpoint copies the
      // write-ahead log into the main file so VACUUM can shrink it. VACUUM is skipped while an
      // outer transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports; Room checks
    // these against the converters given to the builder. The download entry, for example, is an
    // empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttrDao.class, AttrDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckItemDao.class, CheckItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TermDao.class, TermDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderDao.class, OrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CouponDao.class, CouponDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShipmentDao.class, ShipmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentDao.class, PaymentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoreDao.class, StoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, CustomerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ProductDao productDao() {
    // Double-checked locking: once the field is set, callers skip the lock. The second null check
    // inside synchronized(this) stops two racing threads from each creating an instance. Every
    // accessor below follows this pattern.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          // The implementation receives this database and runs all its queries and transactions
          // through it.
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public AttrDao attrDao() {
    if (_attrDao != null) {
      return _attrDao;
    } else {
      synchronized(this) {
        if(_attrDao == null) {
          _attrDao = new AttrDao_Impl(this);
        }
        return _attrDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CheckItemDao checkItemDao() {
    if (_checkItemDao != null) {
      return _checkItemDao;
    } else {
      synchronized(this) {
        if(_checkItemDao == null) {
          _checkItemDao = new CheckItemDao_Impl(this);
        }
        return _checkItemDao;
      }
    }
  }

  @Override
  public TermDao termDao() {
    if (_termDao != null) {
      return _termDao;
    } else {
      synchronized(this) {
        if(_termDao == null) {
          _termDao = new TermDao_Impl(this);
        }
        return _termDao;
      }
    }
  }

  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public CouponDao couponDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDao_Impl(this);
        }
        return _couponDao;
      }
    }
  }

  @Override
  public ShipmentDao shipmentDao() {
    if (_shipmentDao != null) {
      return _shipmentDao;
    } else {
      synchronized(this) {
        if(_shipmentDao == null) {
          _shipmentDao = new ShipmentDao_Impl(this);
        }
        return _shipmentDao;
      }
    }
  }

  @Override
  public PaymentDao paymentDao() {
    if (_paymentDao != null) {
      return _paymentDao;
    } else {
      synchronized(this) {
        if(_paymentDao == null) {
          _paymentDao = new PaymentDao_Impl(this);
        }
        return _paymentDao;
      }
    }
  }

  @Override
  public StoreDao storeDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }

  // Last accessor, the same pattern: the first caller creates CustomerDao_Impl under the lock, and
  // later callers get that same instance.
  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }
}
