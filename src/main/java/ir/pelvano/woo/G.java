/*
 * Builds every REST endpoint from the configured site address when the class loads, and holds
 * preference names, request tags and a shared store list. Endpoints are joined by plain string
 * concatenation in declaration order, so each base must end with a slash. All values are fixed
 * once the class has loaded, and later changes to FlavorConfig do not reach them.
 */
package ir.pelvano.woo;

import ir.pelvano.woo.Objects.Store;

import java.util.ArrayList;

public class G {
    //store site address
    private static String SITE_ADDRESS = FlavorConfig.SITE_ADDRESS;

    //App Construction urls
    private static String DOMAIN = SITE_ADDRESS.concat("wp-json/");
    /**
     * Each base extends DOMAIN with a namespace, so BASE_URL is the site address followed by
     * "wp-json/wc/v3/". concat adds no separator, so a site address without a trailing "/" would
     * join "wp-json/" directly onto the host.
     */
    private static String BASE_URL = DOMAIN.concat("wc/v3/");
    private static String BASE_DIGIT = DOMAIN.concat("digits/v1/");
    private static String BASE_WORDPRESS = DOMAIN.concat("wp/v2/");
    private static String BASE_DOKAN = DOMAIN.concat("dokan/v1/");
    /**
     * Only these two bases are public, so other classes can build plugin and checkout endpoints
     * from them.
     */
    public static String BASE_PLUGIN = DOMAIN.concat("zarrinplugin/v1/");
    public static String BASE_CHECKOUT = DOMAIN.concat("zarrin_checkout/v1/");


    public static final String CONFIG_PREFS = "config_v101";
    public static final String DOKAN_PREFS = "DOKAN_PREFS";
    public static final int DATABASE_VERSION = 17;

    /**
     * This mutable flag is shared process-wide through static state, and nothing in this class
     * reads or resets it.
     */
    public static boolean errorAlive = false ;

    //array of app stores
    public static ArrayList<Store> stores;

    //available store keys
    private static final String charkhakApiKey = "YOUR_API_KEY";
    private static final String charkhakApiSecret = "YOUR_API_SECRET";
    private static String mazraeApiKey = "YOUR_API_KEY";
    private static String mazraeApiSecret = "YOUR_API_SECRET";
    private static String designApiKey  = "YOUR_API_KEY";
    private static String designApiSecret = "YOUR_API_SECRET";
    private static String nouraApiKey  = "YOUR_API_KEY";
    private static String nouraApiSecret = "YOUR_API_SECRET";
    private static String localApiKey  = "YOUR_API_KEY";
    private static String localApiSecret = "YOUR_API_SECRET";
    private static final String cactusApiKey = "YOUR_API_KEY";
    private static final String cactusApiSecret = "YOUR_API_SECRET";
    private static String atiyeApiKey = "YOUR_API_KEY";
    private static String atiyeApiSecret = "YOUR_API_SECRET";
    private static final String salesApiKey = "YOUR_API_KEY";
    private static final String salesApiSecret = "YOUR_API_SECRET";
    private static String lotusApiKey = "YOUR_API_KEY";
    private static String lotusApiSecret = "YOUR_API_SECRET";
    private static final String bavarchizApiKey = "YOUR_API_KEY";
    private static final String bavarchizApiSecret = "YOUR_API_SECRET";

    //Woo commerce API keys
    public static String API_KEY = FlavorConfig.API_KEY;
    /**
     * The key and secret are copied from FlavorConfig at class load, like the site address, so
     * replacing FlavorConfig's values afterwards has no effect here.
     */
    public static String API_SECRET = FlavorConfig.API_SECRET;

    // API Urls for wooCommerce
    public static String PRODUCT_URL = BASE_URL.concat("products?per_page=20");
    public static String FULL_PRODUCT_URL = BASE_URL.concat("products?per_page=100");
    public static String ATTR_URL = BASE_URL.concat("products/attributes");
    /**
     * "%s" is a String.format placeholder that the product id fills, giving
     * products/<id>/variations with up to 100 per page.
     */
    public static String VARIATION_URL = BASE_URL.concat("products/%s/variations?per_page=100");
    /**
     * The same placeholder takes the attribute id, giving products/attributes/<id>/terms.
     */
    public static String TERM_URL = BASE_URL.concat("products/attributes/%s/terms");
    public static String ALL_PRODUCT_URL = BASE_URL.concat("products?per_page=100");
    public static String ALL_CATEGORY_URL = BASE_URL.concat("products/categories?per_page=100");
    public static String CATEGORIES_URL = BASE_URL.concat("products/categories?per_page=100");
    public static String HOME_CAT_URL = BASE_URL.concat("products/categories?per_page=8&page=1");
    /**
     * The string ends at "category=" with no page size, so the caller appends the category value
     * and the server's default page size applies.
     */
    public static String CATEGORY_SELECT_URL = BASE_URL.concat("products?category=");
    /**
     * Built from PRODUCT_URL, so it keeps per_page=20 and adds "&category=", giving
     * "...products?per_page=20&category=" followed by the category value.
     */
    public static String CATEGORY_URL = PRODUCT_URL + "&category=";
    /**
     * The string ends with "product=", so the product id must be appended to filter reviews.
     */
    public static String COMMENT_PRODUCT_SHOW = BASE_URL.concat("products/reviews?product=");
    /**
     * GET_CUSTOMER_URL, PUT_CUSTOMER_URL and CUSTOMER_LOG_URL hold the same "customers/" string,
     * so whatever the caller appends decides the route.
     */
    public static String GET_CUSTOMER_URL = BASE_URL.concat("customers/");
    public static String PUT_CUSTOMER_URL = BASE_URL.concat("customers/");
    public static String NEW_ORDER_URL = BASE_URL.concat("orders");
    public static String ADD_COMMENT_URL = BASE_URL.concat("products/reviews");
    /**
     * These four endpoints sit under the digits/v1 namespace rather than the WooCommerce one.
     */
    public static String REGISTER_USER = BASE_DIGIT.concat("create_user");
    public static String LOGIN_USER = BASE_DIGIT.concat("login_user");
    public static String REGISTER_SEND_OTP = BASE_DIGIT.concat("send_otp");
    public static String REGISTER_RESEND_OTP = BASE_DIGIT.concat("resend_otp");
    /**
     * Built from the site address directly rather than from wp-json, so it addresses a site page
     * and not a REST route.
     */
    public static String SEND_ORDER_URL = SITE_ADDRESS.concat("checkout/order-pay/");
    /**
     * The zone path and its page size come from FlavorConfig.SHIP_ZONES and are appended under
     * wc/v3.
     */
    public static String SHIPMENT_METHOD_URL = BASE_URL.concat(FlavorConfig.SHIP_ZONES);
    public static String PAYMENT_GATEWAYS_URL = BASE_URL.concat("payment_gateways");
    public static String COUPON_URL = BASE_URL.concat("coupons/?per_page=100");
    public static String CUSTOMER_LOG_URL = BASE_URL.concat("customers/");
    /**
     * "_embed" asks WordPress to include linked resources inside each post in the same response.
     */
    public static String BLOG_URL = BASE_WORDPRESS.concat("posts?_embed&per_page=100");
    public static String BLOG_CAT_URL = BASE_WORDPRESS.concat("categories?per_page=100");
    public static String PLUGIN_GENERAL_URL = BASE_PLUGIN.concat("general");
    public static String PLUGIN_NOTIFY_URL = BASE_PLUGIN.concat("notify");
    public static String PLUGIN_SET_MODEL = BASE_PLUGIN.concat("set_stats");
    public static String CHECKOUT_GENERAL_URL = BASE_CHECKOUT.concat("general");
    public static String DOKAN_STORES_URL = BASE_DOKAN.concat("stores");
    public static String DOKAN_LOGIN = BASE_DOKAN.concat("products");
    /**
     * Like SEND_ORDER_URL, this is a site page rather than a REST route.
     */
    public static String DOKAN_REGISTER_URL = G.SITE_ADDRESS.concat("my-account/?action=register");
    //Shared pref names
    public static String pref_all_user = "user_prefs";
    public static final int ACCOUNT_TO_LOGIN_REQUEST_CODE = 1;

    //Types
    public static final String PRODUCT_TYPE = "PRODUCT";
    public static final String CATEGORY_TYPE = "CATEGORY";
    public static final String ATTR_TYPE = "ATTRIBUTE";
    public static final String TERM_TYPE = "TERM";
    public static final String VARIATION_TYPE = "VARIATION";
    public static final String PRODUCT_SINGLE_TYPE = "CUSTOMER";
    public static final String CUSTOMER_TYPE = "CUSTOMER";
    public static final String ORDER_TYPE = "ORDER";
    public static final String DOWNLOAD_TYPE = "DOWNLOAD";
    public static final String ORDERS_TYPE = "ORDERS";
    public static final String GET_CUSTOMER_TYPE = "GET_CUSTOMER";
    public static final String PUT_CUSTOMER_TYPE = "PUT_CUSTOMER";
    public static final String ADD_COMMENT_TYPE = "ADD_COMMENT";
    public static final String COMMENT_TYPE = "COMMENT";
    public static final String SHIPMENT_TYPE = "SHIPMENT";
    public static final String COUPON_TYPE = "COUPON";
    public static final String SEARCH_TYPE = "SEARCH";
    public static final String CHECK_ITEM_TYPE = "CHECK_ITEM";
    public static final String PAYMENT_TYPE = "PAYMENT";
    public static final String PAY_SHIP_TYPE = "PAY_SHIP";
    public static final String STORE_TYPE = "STORE";

}
