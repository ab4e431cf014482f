package ir.pelvano.woo;

public class FlavorConfig {
    //site address
    public static String SITE_ADDRESS = System.getProperty("woo.site", "https://store.example/");

    //Woo commerce API keys
    public static String API_KEY = "YOUR_API_KEY";
    /**
     * SHIP_ZONES is appended to the wc/v3 base in G, so it must stay relative, with no leading
     * slash.
     */
    public static String API_SECRET = "YOUR_API_SECRET";

    //shipment per zone number
    public static String SHIP_ZONES = "shipping/zones/1/methods?per_page=20";

}
