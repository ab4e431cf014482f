/*
 * Holds the app's single Room database and hands out one DAO for each entity group. getInstance
 * builds the database on its first call, and every later call returns the same object. The DAO
 * accessors are abstract so that Room can implement them.
 */
package ir.pelvano.woo.Room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {
    private static final String DB_NAME = "woo.db";
    private static Database instance;

    /**
     * The method is synchronized so that two threads arriving first at the same time cannot build
     * two instances. Using the application context keeps the singleton from holding on to an
     * Activity.
     */
    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            // fallbackToDestructiveMigration drops and recreates the tables when the schema
            // version changes without a migration, which loses the stored rows.
            // allowMainThreadQueries lifts Room's check that otherwise throws on main-thread
            // queries.
            instance = Room.databaseBuilder(context.getApplicationContext(), Database.class, DB_NAME)
                    .fallbackToDestructiveMigration().allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract ProductDao productDao();

    public abstract AttrDao attrDao();

    public abstract CategoryDao categoryDao();

    public abstract CheckItemDao checkItemDao();

    public abstract TermDao termDao();

    public abstract OrderDao orderDao();

    public abstract DownloadDao downloadDao();

    public abstract CouponDao couponDao();

    public abstract ShipmentDao shipmentDao();

    public abstract PaymentDao paymentDao();

    public abstract StoreDao storeDao();

    public abstract CustomerDao customerDao();

}
