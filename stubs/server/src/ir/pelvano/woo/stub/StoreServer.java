/*
 * Every route is answered under one lock from the seed tree. Unlike WordPress and WooCommerce, no
 * list reply carries the X-WP-Total or X-WP-TotalPages headers, since only Content-Type and
 * Location are ever set, so a client cannot read the page count from the response.
 */
package ir.pelvano.woo.stub;

// Stand-in for the store site the app talks to: WooCommerce REST (wp-json/wc/v3/, OAuth 1.0a
// checked), WordPress REST (wp/v2), the digits sign-in plugin (no SMS: the code goes to the log),
// the zarrinplugin settings, the zarrin_checkout fields, Dokan (dokan/v1), the payment page, the
// site pages, the uploaded images and the download file. Seed data: stubs/server/store.json;
// whatever the app sends is kept in memory for the run.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StoreServer {

    private static volatile boolean paid;

    private final Path dir;
    private final JsonObject data;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService executor;

    private StoreServer(Path dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(Files.readString(dir.resolve("store.json"))).getAsJsonObject();
        normalize();
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 takes a free one) with the seed from the directory in
     * the system property woo.stub.dir, "stubs/server" (relative to the working directory) by
     * default. Its threads are daemons, so it never keeps a finished JVM alive.
     */
    public static StoreServer start(int port) {
        try {
            StoreServer s = new StoreServer(Paths.get(System.getProperty("woo.stub.dir", "stubs/server")));
            IOException[] failure = new IOException[1];
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(() -> {
                try {
                    s.open(port);
                } catch (IOException e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failure[0] != null) throw failure[0];
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("store stand-in did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store stand-in at " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    /** Test switch of the payment page: true answers status=OK, false (the default) status=NOK. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of one kept list: orders, reviews, customers, digits_users, stats, products... */
    public synchronized JsonArray list(String name) {
        return data.getAsJsonArray(name).deepCopy();
    }

    /** The last one-time code sent to a number (any form of it), or null. */
    public synchronized String otp(String phone) {
        return otps.get(phone(phone));
    }

    /** Opens the server on the port (0: a free one); a test opens it again after stop(). */
    public void open(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "store-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    // ---- data ----

    private void normalize() {
        for (String name : new String[]{"orders", "stats"}) {
            if (!data.has(name)) data.add(name, new JsonArray());
        }
        Map<Integer, String> storeNames = new HashMap<>();
        for (JsonElement e : arr("stores")) {
            storeNames.put(e.getAsJsonObject().get("id").getAsInt(), str(e.getAsJsonObject(), "store_name"));
        }
        for (JsonElement e : arr("products")) {
            JsonObject p = e.getAsJsonObject();
            def(p, "type", "simple");
            def(p, "status", "publish");
            def(p, "regular_price", "");
            def(p, "description", "");
            def(p, "short_description", "");
            def(p, "stock_status", "instock");
            def(p, "date_created", JsonNull.INSTANCE);
            def(p, "downloadable", false);
            for (String k : new String[]{"downloads", "attributes", "images", "categories"}) def(p, k, new JsonArray());
            int storeId = p.has("store_id") ? p.remove("store_id").getAsInt() : 1;
            JsonObject store = new JsonObject();
            store.addProperty("id", storeId);
            store.addProperty("shop_name", storeNames.getOrDefault(storeId, ""));
            p.add("store", store);
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("variations").entrySet()) {
            JsonObject p = findById("products", Integer.parseInt(entry.getKey()));
            JsonArray images = p.getAsJsonArray("images");
            JsonObject image = new JsonObject();
            image.addProperty("src", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "src") : "");
            for (JsonElement e : entry.getValue().getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                def(v, "regular_price", str(v, "price"));
                def(v, "description", "");
                def(v, "stock_status", "instock");
                def(v, "date_created", p.get("date_created"));
                def(v, "image", image);
            }
        }
    }

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject findById(String name, int id) {
        return findIn(arr(name), id);
    }

    private static JsonObject findIn(JsonArray array, int id) {
        if (array == null) return null;
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private int nextId(String name, int min) {
        int max = min - 1;
        for (JsonElement e : arr(name)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private static void def(JsonObject o, String key, Object value) {
        if (o.has(key)) return;
        if (value instanceof JsonElement) o.add(key, ((JsonElement) value).deepCopy());
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, (String) value);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long amount(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** Numbers compare as their last ten digits form: 09121234567, +989121234567 -> 9121234567. */
    private static String phone(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.startsWith("0098")) d = d.substring(4);
        else if (d.startsWith("98") && d.length() == 12) d = d.substring(2);
        if (d.startsWith("0")) d = d.substring(1);
        return d;
    }

    // ---- HTTP ----

    private static final class Reply {
        int status = 200;
        String type;
        String text;
        byte[] bytes;
        String location;
    }

    private static Reply json(int status, JsonElement body) {
        Reply r = new Reply();
        r.status = status;
        r.type = "application/json; charset=UTF-8";
        r.text = body.toString();
        return r;
    }

    private static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        o.add("data", d);
        return json(status, o);
    }

    private static Reply html(int status, String title, String body) {
        Reply r = new Reply();
        r.status = status;
        r.type = "text/html; charset=UTF-8";
        r.text = "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return r;
    }

    private static List<String[]> parse(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.add(new String[]{OAuthCheck.decode(k), OAuthCheck.decode(v)});
            } catch (IllegalArgumentException e) {
                out.add(new String[]{k, v});
            }
        }
        return out;
    }

    /** rest without the namespace prefix (rest has no trailing slash, so it may be shorter). */
    private static String sub(String rest, String prefix) {
        return rest.length() > prefix.length() ? rest.substring(prefix.length()) : "";
    }

    private static String q(List<String[]> params, String name) {
        for (String[] p : params) {
            if (p[0].equals(name)) return p[1];
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod();
        System.out.println(method + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        String host = ex.getRequestHeaders().getFirst("Host");
        String site = "http://" + (host == null ? "127.0.0.1:" + server.getAddress().getPort() : host) + "/";
        Reply r;
        try {
            String path = uri.getRawPath().replaceFirst("^/+", "");
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean isForm = type == null || type.startsWith("application/x-www-form-urlencoded");
            List<String[]> form = isForm ? parse(text) : new ArrayList<>();
            synchronized (this) {
                r = route(method, path, parse(uri.getRawQuery()), form, text, ex.getRequestHeaders(), site);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = error(500, "internal_error", String.valueOf(e));
        }
        byte[] bytes = r.bytes != null ? r.bytes
                : r.text != null ? r.text.replace("{site}", site).getBytes(StandardCharsets.UTF_8) : new byte[0];
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.sendResponseHeaders(r.status, bytes.length == 0 || method.equals("HEAD") ? -1 : bytes.length);
        if (bytes.length > 0 && !method.equals("HEAD")) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Reply route(String method, String path, List<String[]> query, List<String[]> form, String text,
                        Headers headers, String site) {
        String rest = path.replaceFirst("/+$", "");
        if (path.startsWith("wp-json/wc/v3/")) {
            List<String[]> signed = new ArrayList<>(query);
            signed.addAll(form);
            String url = site.replaceFirst(":80/$", "/") + path;
            if (!OAuthCheck.verify(method, url, signed, headers.getFirst("Authorization"),
                    str(data, "consumer_key"), str(data, "consumer_secret"))) {
                return error(401, "woocommerce_rest_authentication_error", "Invalid signature - provided signature does not match.");
            }
            return wc(method, sub(rest, "wp-json/wc/v3/"), query, form, text);
        }
        if (path.startsWith("wp-json/wp/v2/")) return wordpress(sub(rest, "wp-json/wp/v2/"), query);
        if (path.startsWith("wp-json/digits/v1/")) return digits(sub(rest, "wp-json/digits/v1/"), form);
        if (path.startsWith("wp-json/dokan/v1/")) return dokan(sub(rest, "wp-json/dokan/v1/"), headers);
        if (rest.equals("wp-json/zarrinplugin/v1/general")) return json(200, data.get("settings"));
        if (rest.equals("wp-json/zarrinplugin/v1/notify")) return json(200, data.get("notify"));
        if (rest.equals("wp-json/zarrinplugin/v1/set_stats") && method.equals("POST")) {
            JsonObject stat = new JsonObject();
            for (String k : new String[]{"id", "os", "model"}) stat.addProperty(k, q(form, k));
            arr("stats").add(stat);
            JsonObject ok = new JsonObject();
            ok.addProperty("code", "success");
            return json(200, ok);
        }
        if (rest.equals("wp-json/zarrin_checkout/v1/general")) return json(200, data.get("checkout_fields"));

        String[] seg = rest.split("/");
        if (seg.length == 3 && seg[0].equals("checkout") && seg[1].equals("order-pay")) {
            JsonObject order = findById("orders", num(seg[2]));
            String key = q(query, "key");
            if (order == null || key == null || !key.equals(str(order, "order_key"))) {
                return html(404, "یافت نشد", "<p>سفارش پیدا نشد.</p>");
            }
            if (paid) {
                order.addProperty("status", "processing");
                order.addProperty("date_paid", now());
            }
            Reply r = new Reply();
            r.status = 302;
            r.location = site + "checkout/order-received/" + seg[2] + "/?key=" + OAuthCheck.encode(key)
                    + "&status=" + (paid ? "OK" : "NOK");
            return r;
        }
        if (seg.length == 3 && seg[0].equals("checkout") && seg[1].equals("order-received")) {
            boolean ok = "OK".equals(q(query, "status"));
            return html(200, ok ? "پرداخت موفق" : "پرداخت ناموفق", "<p>سفارش شماره‌ی " + seg[2]
                    + (ok ? " پرداخت شد." : " پرداخت نشد.") + "</p>");
        }
        if (seg.length == 3 && seg[0].equals("wp-content") && seg[1].equals("uploads") && seg[2].matches("[\\w.-]+")) {
            Path file = dir.resolve("files").resolve(seg[2]);
            if (!Files.isRegularFile(file)) return html(404, "یافت نشد", "");
            Reply r = new Reply();
            try {
                r.bytes = Files.readAllBytes(file);
            } catch (IOException e) {
                return error(500, "io_error", e.getMessage());
            }
            r.type = seg[2].endsWith(".png") ? "image/png"
                    : seg[2].endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream";
            return r;
        }
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(rest)) {
            JsonArray page = pages.getAsJsonArray(rest);
            return html(200, page.get(0).getAsString(), page.get(1).getAsString());
        }
        if (rest.isEmpty()) return html(200, str(data.getAsJsonObject("settings"), "app_name"), "<p>نسخه‌ی آزمایشی فروشگاه</p>");
        return error(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    // ---- WooCommerce ----

    private Reply wc(String method, String rest, List<String[]> query, List<String[]> form, String text) {
        String[] seg = rest.split("/");
        boolean get = method.equals("GET");
        // Only category, search, per_page and page are honored here. WooCommerce's products
        // endpoint also filters and sorts by many more parameters, such as orderby, order, status
        // and on_sale, and this stub ignores them all.
        if (get && rest.equals("products")) {
            String cat = q(query, "category"), search = q(query, "search");
            Set<Integer> cats = cat == null ? null : withChildren(num(cat));
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : arr("products")) {
                JsonObject p = e.getAsJsonObject();
                if (cats != null && !inCategories(p, cats)) continue;
                if (search != null && !matches(p, search)) continue;
                out.add(p);
            }
            return json(200, page(out, query));
        }
        if (get && rest.equals("products/attributes")) return json(200, arr("attributes"));
        if (get && seg.length == 4 && seg[0].equals("products") && seg[1].equals("attributes") && seg[3].equals("terms")) {
            JsonElement terms = data.getAsJsonObject("terms").get(seg[2]);
            return terms == null ? error(404, "woocommerce_rest_taxonomy_invalid", "Resource does not exist.") : json(200, terms);
        }
        if (get && rest.equals("products/categories")) {
            String search = q(query, "search");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : arr("categories")) {
                if (search == null || matches(e.getAsJsonObject(), search)) out.add(e);
            }
            return json(200, page(out, query));
        }
        if (rest.equals("products/reviews")) {
            // The GET reply holds every matching review at once, with no paging. WooCommerce pages
            // this list like its other collections, 10 per page by default.
            if (get) {
                int product = q(query, "product") == null ? -1 : num(q(query, "product"));
                JsonArray out = new JsonArray();
                for (JsonElement e : arr("reviews")) {
                    if (product == -1 || e.getAsJsonObject().get("product_id").getAsInt() == product) out.add(e);
                }
                return json(200, out);
            }
            int productId = num(q(form, "product_id"));
            if (findById("products", productId) == null) {
                return error(404, "woocommerce_rest_product_invalid_id", "Invalid product ID.");
            }
            JsonObject review = new JsonObject();
            review.addProperty("id", nextId("reviews", 1));
            review.addProperty("date_created", now());
            review.addProperty("product_id", productId);
            review.addProperty("status", "approved");
            for (String k : new String[]{"reviewer", "reviewer_email", "review"}) {
                review.addProperty(k, q(form, k) == null ? "" : q(form, k));
            }
            // Any posted rating or status is ignored: each review is stored approved with rating
            // 0. WooCommerce's reviews endpoint takes a rating from 0 to 5 and a status in the
            // request.
            review.addProperty("rating", 0);
            arr("reviews").add(review);
            return json(201, review);
        }
        if (seg.length >= 2 && seg[0].equals("products")) {
            JsonObject p = findById("products", num(seg[1]));
            if (p == null) return error(404, "woocommerce_rest_product_invalid_id", "Invalid ID.");
            if (get && seg.length == 2) return json(200, p);
            if (get && seg.length == 3 && seg[2].equals("variations")) {
                JsonElement variations = data.getAsJsonObject("variations").get(seg[1]);
                return json(200, variations == null ? new JsonArray() : page(variations.getAsJsonArray().asList(), query));
            }
        }
        if (seg.length == 2 && seg[0].equals("customers")) {
            JsonObject c = findById("customers", num(seg[1]));
            if (c == null) return error(404, "woocommerce_rest_invalid_id", "Invalid resource ID.");
            // Any method other than GET is taken as an update here, DELETE included. In
            // WooCommerce, DELETE on a customer removes that customer instead.
            if (get) return json(200, c);
            JsonObject update = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : update.entrySet()) {
                if (e.getKey().equals("id")) continue;
                if (e.getValue().isJsonObject() && c.get(e.getKey()) != null && c.get(e.getKey()).isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        c.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue());
                    }
                } else {
                    c.add(e.getKey(), e.getValue());
                }
            }
            return json(200, c);
        }
        if (!get && rest.equals("orders")) {
            return json(201, createOrder(JsonParser.parseString(text).getAsJsonObject()));
        }
        if (get && seg.length == 4 && rest.startsWith("shipping/zones/") && seg[3].equals("methods")) {
            return seg[2].equals("1") ? json(200, arr("shipping_methods"))
                    : error(404, "woocommerce_rest_shipping_zone_invalid", "Resource does not exist.");
        }
        if (get && rest.equals("payment_gateways")) return json(200, arr("payment_gateways"));
        // The kept coupons come back whole, with no paging and no code filter. WooCommerce's
        // coupons endpoint pages its results and can filter by code.
        if (get && rest.equals("coupons")) return json(200, arr("coupons"));
        return error(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    private Set<Integer> withChildren(int id) {
        Set<Integer> ids = new HashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (ids.contains(c.get("parent").getAsInt())) grew |= ids.add(c.get("id").getAsInt());
            }
        }
        return ids;
    }

    private static boolean inCategories(JsonObject p, Set<Integer> cats) {
        for (JsonElement c : p.getAsJsonArray("categories")) {
            if (cats.contains(c.getAsJsonObject().get("id").getAsInt())) return true;
        }
        return false;
    }

    /**
     * For products, WooCommerce's search also matches text in the description, not only the name.
     * Here only the lowercased name is tested for the trimmed term.
     */
    private static boolean matches(JsonObject o, String search) {
        return str(o, "name").toLowerCase().contains(search.trim().toLowerCase());
    }

    private static JsonArray page(List<JsonElement> items, List<String[]> query) {
        int perPage = q(query, "per_page") == null ? 10 : Math.max(1, Math.min(100, num(q(query, "per_page"))));
        int page = q(query, "page") == null ? 1 : Math.max(1, num(q(query, "page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) out.add(items.get(i));
        return out;
    }

    /** Keeps the posted order with an id, a key, "pending" and the totals from the store's prices. */
    private JsonObject createOrder(JsonObject o) {
        o.addProperty("id", nextId("orders", 1001));
        StringBuilder key = new StringBuilder("wc_order_");
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 13; i++) key.append(chars.charAt(random.nextInt(chars.length())));
        o.addProperty("order_key", key.toString());
        // A posted status or set_paid is overwritten or ignored, so every new order starts
        // pending. WooCommerce accepts both in the create request and can create an order already
        // paid.
        o.addProperty("status", "pending");
        // The currency is fixed here. WooCommerce takes it from the store settings unless the
        // request gives one.
        o.addProperty("currency", "IRT");
        o.addProperty("date_created", now());
        long subtotal = 0, shipping = 0, discount = 0;
        JsonArray items = o.has("line_items") ? o.getAsJsonArray("line_items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject li = e.getAsJsonObject();
            int productId = intOf(li, "product_id"), variationId = intOf(li, "variation_id"), quantity = intOf(li, "quantity");
            JsonObject p = findById("products", productId);
            JsonElement variations = data.getAsJsonObject("variations").get(String.valueOf(productId));
            JsonObject source = variationId == 0 ? p : findIn(variations == null ? null : variations.getAsJsonArray(), variationId);
            long price = source == null ? 0 : amount(str(source, "price"));
            li.addProperty("name", p == null ? "" : str(p, "name"));
            li.addProperty("price", price);
            li.addProperty("total", String.valueOf(price * quantity));
            subtotal += price * quantity;
        }
        if (o.has("shipping_lines")) {
            for (JsonElement e : o.getAsJsonArray("shipping_lines")) shipping += amount(str(e.getAsJsonObject(), "total"));
        }
        if (o.has("coupon_lines")) {
            // A coupon code that matches no kept coupon is dropped without an error, and expiry
            // dates, usage limits and minimum amounts are never checked. WooCommerce validates
            // coupons and refuses an invalid one.
            for (JsonElement e : o.getAsJsonArray("coupon_lines")) {
                for (JsonElement c : arr("coupons")) {
                    JsonObject coupon = c.getAsJsonObject();
                    if (!str(coupon, "code").equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) continue;
                    long off = str(coupon, "discount_type").equals("percent")
                            ? subtotal * amount(str(coupon, "amount")) / 100 : amount(str(coupon, "amount"));
                    e.getAsJsonObject().addProperty("discount", String.valueOf(off));
                    discount += off;
                }
            }
        }
        o.addProperty("discount_total", String.valueOf(discount));
        o.addProperty("shipping_total", String.valueOf(shipping));
        o.addProperty("total", String.valueOf(Math.max(0, subtotal - discount) + shipping));
        arr("orders").add(o);
        return o;
    }

    // ---- WordPress, digits, Dokan ----

    private Reply wordpress(String rest, List<String[]> query) {
        switch (rest) {
            case "posts":
                return json(200, page(arr("posts").asList(), query));
            case "categories":
                return json(200, page(arr("blog_categories").asList(), query));
            case "users":
                // The users, tags and comments lists come back whole and ignore per_page, page and
                // every filter. WordPress pages these collections, 10 items per page by default.
                return json(200, arr("wp_users"));
            case "tags":
                return json(200, arr("wp_tags"));
            case "comments":
                return json(200, arr("wp_comments"));
            default:
                return error(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    private JsonObject user(String number) {
        for (JsonElement e : arr("digits_users")) {
            if (phone(str(e.getAsJsonObject(), "phone")).equals(number)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject result(boolean success, int userId, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        JsonObject d = new JsonObject();
        if (success) d.addProperty("user_id", userId);
        d.addProperty("msg", message);
        o.add("data", d);
        return o;
    }

    private Reply digits(String rest, List<String[]> form) {
        if (rest.equals("send_otp") || rest.equals("resend_otp")) {
            String number = phone(q(form, "mobileNo"));
            JsonObject o = new JsonObject();
            if (number.length() != 10) {
                o.addProperty("code", "0");
                o.addProperty("msg", "شماره‌ی نامعتبر");
            } else if (user(number) != null) {
                o.addProperty("code", "-1");
                o.addProperty("msg", "این شماره قبلاً ثبت شده است");
            } else {
                String code = String.valueOf(1000 + random.nextInt(9000));
                otps.put(number, code);
                System.out.println("OTP for 0" + number + ": " + code);
                o.addProperty("code", "1");
                o.addProperty("msg", "کد تایید ارسال شد");
            }
            return json(200, o);
        }
        if (rest.equals("create_user")) {
            String number = phone(q(form, "digits_reg_mobile"));
            String otp = q(form, "otp");
            if (otp == null || !otp.equals(otps.get(number)) || user(number) != null) {
                return json(200, result(false, 0, "کد تایید اشتباه است"));
            }
            otps.remove(number);
            int id = nextId("customers", 1);
            String first = q(form, "digits_reg_name") == null ? "" : q(form, "digits_reg_name");
            String last = q(form, "digits_reg_lastname") == null ? "" : q(form, "digits_reg_lastname");
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("first_name", first);
            c.addProperty("last_name", last);
            c.addProperty("email", "");
            JsonObject billing = new JsonObject(), shipping = new JsonObject();
            for (String k : new String[]{"first_name", "last_name", "company", "address_1", "address_2", "city", "state", "postcode", "country"}) {
                String v = k.equals("first_name") ? first : k.equals("last_name") ? last : "";
                billing.addProperty(k, v);
                shipping.addProperty(k, v);
            }
            billing.addProperty("email", "");
            billing.addProperty("phone", "0" + number);
            c.add("billing", billing);
            c.add("shipping", shipping);
            arr("customers").add(c);
            JsonObject u = new JsonObject();
            u.addProperty("phone", "0" + number);
            u.addProperty("password", q(form, "digits_reg_password") == null ? "" : q(form, "digits_reg_password"));
            u.addProperty("user_id", id);
            arr("digits_users").add(u);
            return json(200, result(true, id, "ثبت نام انجام شد"));
        }
        if (rest.equals("login_user")) {
            JsonObject u = user(phone(q(form, "user")));
            if (u == null || !str(u, "password").equals(q(form, "password"))) {
                return json(200, result(false, 0, "نام کاربری یا رمز عبور اشتباه است"));
            }
            return json(200, result(true, u.get("user_id").getAsInt(), "خوش آمدید"));
        }
        return error(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    private Reply dokan(String rest, Headers headers) {
        if (rest.equals("stores")) return json(200, arr("stores"));
        if (rest.equals("products")) {
            String auth = headers.getFirst("Authorization");
            if (auth != null && auth.startsWith("Basic ")) {
                String[] cred;
                try {
                    cred = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
                } catch (IllegalArgumentException e) {
                    cred = new String[0];
                }
                for (JsonElement e : arr("vendors")) {
                    JsonObject v = e.getAsJsonObject();
                    if (cred.length == 2 && str(v, "user").equals(cred[0]) && str(v, "password").equals(cred[1])) {
                        JsonArray out = new JsonArray();
                        for (JsonElement p : arr("products")) {
                            if (p.getAsJsonObject().getAsJsonObject("store").get("id").getAsInt() == v.get("store_id").getAsInt()) out.add(p);
                        }
                        return json(200, out);
                    }
                }
            }
            return error(401, "rest_not_logged_in", "You are not currently logged in.");
        }
        return error(404, "rest_no_route", "No route was found matching the URL and request method.");
    }
}
