/*
 * Round-trips every stored object kind through the Room database, both through the app's InsertDB,
 * ReadDB, UpdateDB and DeleteDB jobs and directly through the DAOs. Objects are built from lenient
 * JSON with GSON and compared as JSON trees, so every field must match, nested lists and maps
 * included. Ids the database generates are copied from the read row onto the expected object
 * before comparing. Every test starts from a fresh database. CheckoutTest also uses obj and LINE
 * from here.
 */
package ir.pelvano.woo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import ir.pelvano.woo.Objects.Attr;
import ir.pelvano.woo.Objects.Category;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.Objects.Store;
import ir.pelvano.woo.Objects.Term;
import ir.pelvano.woo.Room.CustomerDao;
import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.Services.DeleteDB;
import ir.pelvano.woo.Services.InsertDB;
import ir.pelvano.woo.Services.ReadDB;
import ir.pelvano.woo.Services.UpdateDB;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each kind of row the jobs keep goes through InsertDB/ReadDB/UpdateDB/DeleteDB and comes back as it went in. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    static { StubServer.ensureStarted(); }

    /** Objects are written and compared as JSON trees, field by field; dates as ISO text. */
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
        public void write(JsonWriter out, LocalDateTime d) throws IOException {
            // Dates are written as their ISO text, for example 2024-06-01T12:30, and parsed back
            // by read below. nullSafe lets these methods skip null handling.
            out.value(d.toString());
        }

        public LocalDateTime read(JsonReader in) throws IOException {
            return LocalDateTime.parse(in.nextString());
        }
    }.nullSafe()).create();

    /**
     * A downloadable cart line: a single price of 90000 times a count of 2 gives the whole price
     * of 180000. It is also used to build checked-out items.
     */
    public static final String LINE = "{productId:107,variationId:0,count:'2',singlePrice:'90000',wholePrice:'180000',imageUrl:'a.png',"
            + "option1:1,option3:2,downloadable:true,downloadItem:{name:'کتاب',address:'book.txt'}}";
    /**
     * A cart line for a product variation, with no download part.
     */
    public static final String LINE2 = "{productId:102,variationId:1021,count:'1',singlePrice:'180000',wholePrice:'180000',option1:0}";

    final Context ctx = RuntimeEnvironment.getApplication();
    Database db;

    @Before
    public void freshDatabase() throws Exception {
        StubServer.freshDatabase();
        // The instance is taken after the reset so each test uses the fresh database.
        db = Database.getInstance(ctx);
    }

    public static <T> T obj(String json, Class<T> type) {
        // Gson's fromJson(String) is lenient, which lets the fixtures use unquoted keys and
        // single-quoted strings.
        return GSON.fromJson(json, type);
    }

    public static void same(Object expected, Object actual) {
        // A String expected value is parsed as JSON text, anything else is serialised.
        // JsonElement.equals then compares the trees structurally, so the key order of the JSON
        // does not matter.
        JsonElement e = expected instanceof String ? GSON.fromJson((String) expected, JsonElement.class) : GSON.toJsonTree(expected);
        assertEquals(e, GSON.toJsonTree(actual));
    }

    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        // Returns a mutable ArrayList, which the job constructors and DAO calls here take.
        return new ArrayList<>(Arrays.asList(items));
    }

    ReadDB read(String type) throws InterruptedException {
        // ReadDB is run on its own thread and joined, so its result getters are filled by the time
        // read returns.
        ReadDB rd = new ReadDB(ctx, type);
        Thread t = new Thread(rd);
        t.start();
        t.join();
        return rd;
    }

    @Test
    public void productKeepsConvertedFieldsAndFavorite() throws Exception {
        Product p = obj("{productID:101,productName:'پیراهن',productPrice:'250000',imageUrl:'a.png',oldPrice:'320000',"
                + "description:'<p>نخی</p>',shortDesciption:'نخ',stock:true,dokanId:2,dokanName:'فروشگاه',catList:[11,12],"
                + "dateCreated:'2024-05-10T10:00:30',isComplex:true,hasAttrs:true,attrCount:2,attrskey:['رنگ','سایز'],"
                + "attrs:{'رنگ':['قرمز','آبی'],'سایز':['بزرگ']},downloadable:true,downloadLink:'f.txt',downloadName:'f'}", Product.class);
        new InsertDB(ctx, list(p)).insertData();
        List<Product> got = read(G.PRODUCT_TYPE).getProducts();
        assertEquals(1, got.size());
        // The category list, the attribute map, the date and the download fields all come back
        // unchanged.
        same(p, got.get(0));

        // Marked favorite on its page; a later fetch of the same product keeps the mark.
        db.productDao().updateFavorite(101, true);
        // Inserting the same id again replaces the price (240000) but keeps the favorite flag set
        // earlier.
        new InsertDB(ctx, list(new Product(101, "پیراهن", "240000", "a.png"))).insertData();
        Product stored = db.productDao().loadProductById(101);
        assertTrue(stored.isFavorite());
        assertEquals("240000", stored.getProductPrice());
        db.productDao().updateFavorite(101, false);
        assertFalse(read(G.PRODUCT_TYPE).getProducts().get(0).isFavorite());
    }

    @Test
    public void cartOrdersAreStoredAndDeleted() throws Exception {
        Order a = obj(LINE, Order.class);
        new InsertDB(ctx, a).insertData();
        new InsertDB(ctx, obj(LINE2, Order.class)).insertData();
        List<Order> got = read(G.ORDER_TYPE).getOrders();
        assertEquals(2, got.size());
        // Generated ids are positive; the first row's id is copied onto the expected order so the
        // remaining fields can be compared.
        assertTrue(got.get(0).getId() > 0);
        a.setId(got.get(0).getId());
        same(a, got.get(0));

        DeleteDB del = new DeleteDB(ctx);
        del.deleteOrder(got.get(0));
        // deleteOrder only queues the row; deleteData carries out the queued deletes.
        del.deleteData();
        got = read(G.ORDER_TYPE).getOrders();
        assertEquals(1, got.size());
        assertEquals(102, got.get(0).getProductId());
        del = new DeleteDB(ctx);
        // deleteCarts queues removal of every cart row, leaving the table empty.
        del.deleteCarts();
        del.deleteData();
        assertTrue(read(G.ORDER_TYPE).getOrders().isEmpty());
    }

    @Test
    public void checkItemKeepsNestedParts() throws Exception {
        // The item nests billing, shipping, two cart lines, a coupon, a payment and a shipment;
        // same checks all of them after the round trip.
        CheckItem c = obj("{id:5001,key:'wc_order_abc',customerNote:'زنگ بزنید',setPaid:true,billing:{first_name:'علی',phone:'0912'},"
                + "shipping:{city:'تهران'},lineItems:[" + LINE + "," + LINE2 + "],coupons:[{id:1,code:'off10',discount:'10',type:'percent'}],"
                + "payment:{id:'bacs',title:'کارت',enabled:true},shipment:{id:2,methodId:'flat_rate',title:'پست',cost:'20000'},"
                + "totalPrice:'182000',dateTime:'2024-06-01T12:30'}", CheckItem.class);
        new InsertDB(ctx, c).insertData();
        List<CheckItem> got = read(G.CHECK_ITEM_TYPE).getCheckItems();
        assertEquals(1, got.size());
        same(c, got.get(0));
    }

    @Test
    public void customerTakesUpdatesAndIsForgotten() throws Exception {
        // With no customer stored, ReadDB returns null.
        assertNull(read(G.CUSTOMER_TYPE).getCustomer());
        Customer c = obj("{id:7,firstName:'علی',lastName:'رضایی',email:'ali@x.com',phoneNumber:'0912',city:'تهران'}", Customer.class);
        new InsertDB(ctx, c).insertData();
        Customer got = read(G.CUSTOMER_TYPE).getCustomer();
        assertTrue(got.getUser() > 0);
        c.setUser(got.getUser());
        same(c, got);

        UpdateDB up = new UpdateDB(ctx);
        // Both updates are queued and written only by updateData; the expected object gets the
        // same values through its own setters.
        up.updateCustomerDetail("رضا", "احمدی", "شرکت", "reza@x.com", "0935");
        up.updateCustomerAddress("IR", "تهران", "کرج", "1234567890", "خیابان یک", "واحد ۲");
        up.updateData();
        c.setDetails("رضا", "احمدی", "شرکت", "reza@x.com", "0935");
        c.setAddresses("IR", "تهران", "کرج", "1234567890", "خیابان یک", "واحد ۲");
        same(c, read(G.CUSTOMER_TYPE).getCustomer());

        // The DAO's own updates bind their parameters by name.
        CustomerDao dao = db.customerDao();
        dao.setCustomerDetail("a", "b", "m@x.com", "co", "0912");
        // The argument order differs from setAddresses because the DAO binds by name. The expected
        // second address line stays at its earlier value, so the sixth argument changes nothing.
        dao.setCustomerAddress("addr", "city", "IR", "prov", "111", "ignored");
        dao.setPostalCode("222");
        dao.setMail("client@sample.com");
        // registerCustomer sets the store-side id (99) without touching the local user key, which
        // loadById still finds.
        dao.registerCustomer(99);
        c.setDetails("a", "b", "co", "client@sample.com", "0912");
        c.setAddresses("IR", "prov", "city", "222", "addr", "واحد ۲");
        c.setId(99);
        same(c, dao.loadCustomer());
        same(c, dao.loadById(c.getUser()));

        DeleteDB del = new DeleteDB(ctx);
        del.deleteCustomer();
        del.deleteData();
        assertNull(read(G.CUSTOMER_TYPE).getCustomer());
    }

    @Test
    public void theOtherTablesReadBack() throws Exception {
        DownloadItem d = obj("{name:'کتاب',address:'book.txt',imageUrl:'a.png'}", DownloadItem.class);
        // Download items go through the constructor that takes the list before the Context.
        new InsertDB(list(d), ctx).insertData();
        DownloadItem gotD = read(G.DOWNLOAD_TYPE).getDownloadItems().get(0);
        d.setId(gotD.getId());
        same(d, gotD);

        ArrayList<Category> cats = list(new Category(11, "پوشاک", 0, "empty"), new Category(12, "کفش", 11, "c.png"));
        new InsertDB(ctx, cats, false).insertData();
        // Inserting the same two categories twice must still leave exactly the two rows.
        new InsertDB(ctx, cats, false).insertData();
        same(cats, db.categoryDao().loadAll());

        // Stored as CheckoutActivity and ProductsAdapter's callers store them, read back through ReadDB.
        List<Payment> pays = list(obj("{id:'bacs',title:'کارت',description:'d'}", Payment.class));
        List<Shipment> ships = list(obj("{id:1,methodId:'free_shipping',title:'رایگان',cost:'0',enabled:true}", Shipment.class));
        Coupon coupon = obj("{id:2,code:'takhfif50',discount:'50000',type:'fixed_cart'}", Coupon.class);
        List<Store> stores = list(obj("{id:2,name:'فروشگاه',owner:'a b',logo:'l.png',phone:'021'}", Store.class));
        db.paymentDao().insertPayments(pays);
        db.shipmentDao().insertShipments(ships);
        db.couponDao().insert(coupon);
        db.storeDao().insertStores(stores);
        same(pays, read(G.PAYMENT_TYPE).getPayments());
        same(ships, read(G.SHIPMENT_TYPE).getShipments());
        same(list(coupon), read(G.COUPON_TYPE).getCoupons());
        // insertCoupons aborts on an id already stored, keeping the stored row and the rest out
        Coupon again = obj("{id:2,code:'other',discount:'1',type:'percent'}", Coupon.class);
        Coupon fresh = obj("{id:3,code:'off10',discount:'10',type:'percent'}", Coupon.class);
        // The call inserts id 3 first and then id 2, which is already stored. The whole call
        // throws, and the stored coupon is the only row left afterwards.
        assertThrows(SQLiteConstraintException.class, () -> db.couponDao().insertCoupons(list(fresh, again)));
        same(list(coupon), read(G.COUPON_TYPE).getCoupons());
        same(stores, read(G.STORE_TYPE).getStoreList());

        List<Term> terms = list(new Term(5, "قرمز", "red"), new Term(6, "آبی", "blue"));
        db.termDao().insertTerms(terms);
        db.attrDao().insertAttr(new Attr(1, "رنگ"));
        same(terms, db.termDao().loadAllTerms());
        // The attribute rows are compared against JSON text given directly.
        same("[{attrId:1,attrName:'رنگ'}]", db.attrDao().loadAllAttrs());
    }
}
