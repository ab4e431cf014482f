/*
 * Turns JSON text from the store's REST replies into the app's model objects, and builds JSON
 * request bodies for placing orders and updating a customer. Most list parsers parse a JSON array,
 * walk it entry by entry and copy fields into objects such as Product, Category or Blog. A
 * JSONException ends the walk, and the entries built so far are returned. setConfig and
 * setCheckOutFields write into static fields of Config instead. getProducts reads
 * Config.isThereDokan, so setConfig has to run first for store data to be picked up. setOrder and
 * putCustomer build their bodies by hand with a StringBuilder and escape each string value through
 * quote.
 */
package ir.pelvano.woo.Networking;

import android.content.Context;
import android.util.Log;

import androidx.core.text.HtmlCompat;

import ir.pelvano.woo.Objects.Attr;
import ir.pelvano.woo.Objects.Blog;
import ir.pelvano.woo.Objects.Category;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Comment;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.SearchItem;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.Objects.Simple;
import ir.pelvano.woo.Objects.Store;
import ir.pelvano.woo.Objects.Term;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static, and the only state is counter. Two methods write into Config: setConfig
 * and setCheckOutFields.
 */
public class JsonParser {
    /**
     * This tag is used only by getStores; the other log calls pass their own literal tags.
     */
    static final String TAG = "PARSER";

    /**
     * getProducts and getProductVariations each increment this once per call. It runs after their
     * catch, so failed parses are counted too.
     */
    static private int counter = 0;

    /**
     * Keeps only published products that have a creation date, and builds a Product from each with
     * price, stock, downloads, attributes and category ids, in server order. Nested values such as
     * images are read back as JSON text with getString and then parsed again. A JSONException
     * stops the loop and returns the products built so far. A date that LocalDateTime.parse cannot
     * read throws DateTimeParseException instead, which this catch does not handle.
     */
    static ArrayList<Product> getProducts(String json, Context context) {
        ArrayList<Product> products = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(json);
            Log.d("jsonsize", jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                // org.json's getString turns a JSON null into the text "null", so this string
                // compare drops products with no creation date. Any status other than exactly
                // "publish" is dropped as well.
                if (!jsonArray.getJSONObject(i).getString("date_created").equals("null") &&jsonArray.getJSONObject(i).getString("status").equals("publish") ) {

                    JSONArray images = new JSONArray(jsonArray.getJSONObject(i).getString("images"));
                    JSONArray attributes = new JSONArray(jsonArray.getJSONObject(i).getString("attributes"));
                    JSONArray cats = new JSONArray(jsonArray.getJSONObject(i).getString("categories"));
                    JSONArray downloads = new JSONArray(jsonArray.getJSONObject(i).getString("downloads"));
                    // "empty" is the no-image value used throughout this parser. When a product
                    // has images, only the src of the first one is kept.
                    String img = "empty";
                    if(images.length() > 0) img = images.getJSONObject(0).getString("src");
                    Product m = new Product(
                            jsonArray.getJSONObject(i).getInt("id"),
                            jsonArray.getJSONObject(i).getString("name"),
                            jsonArray.getJSONObject(i).getString("price"),
                            img);


                    // Store fields are read only when setConfig has set isThereDokan from a
                    // non-empty, non-"0" exist_dokan value. Otherwise the dokan name and id are
                    // not set here.
                    if (Config.isThereDokan) {
                        JSONObject store = new JSONObject(jsonArray.getJSONObject(i).getString("store"));
                        m.setDokanName(store.getString("shop_name"));
                        m.setDokanId(store.getInt("id"));
                    }
                    // regular_price is stored as the old price, while price was already passed to
                    // the constructor.
                    m.setOldPrice(jsonArray.getJSONObject(i).getString("regular_price"));
                    m.setDescription(jsonArray.getJSONObject(i).getString("description"));
                    m.setShortDesciption(jsonArray.getJSONObject(i).getString("short_description"));
                    // Only the exact text "instock" gives true. Any other stock status gives
                    // false.
                    boolean tempIn = jsonArray.getJSONObject(i).getString("stock_status").equals("instock");
                    m.setStock(tempIn);

                    boolean tempDown = jsonArray.getJSONObject(i).getBoolean("downloadable");

                    m.setDownloadable(tempDown);
                    // A downloadable product with an empty downloads array gets no download name
                    // or link, like a product that is not downloadable.
                    if (tempDown && downloads.length() > 0) {

                        // Only the first entry of the downloads array is used for the name and
                        // file link.
                        m.setDownloadName(downloads.getJSONObject(0).getString("name"));
                        m.setDownloadLink(downloads.getJSONObject(0).getString("file"));

                    } else {
                        m.setDownloadName("");
                        m.setDownloadLink("");
                    }
                    // parse expects ISO-8601 local date-time text with no offset. Any other form
                    // throws DateTimeParseException, which is not a JSONException and escapes this
                    // method.
                    LocalDateTime date = LocalDateTime.parse(jsonArray.getJSONObject(i).getString("date_created"));
                    m.setDateCreated(date);
                    // The product is marked complex only when its type is exactly "variable".
                    m.setComplex(jsonArray.getJSONObject(i).getString("type").equals("variable"));
                    m.setAttrCount(attributes.length());
                    if (attributes.length() > 0) m.setHasAttrs(true);
                    // Example:
                    // [{"name":"Color","options":["Red","Blue"]},{"name":"Size","options":["S"]}]
                    // gives attrs {Color=[Red, Blue], Size=[S]} and attrskey [Color, Size]. The
                    // key list keeps server order, which the HashMap does not. A repeated name
                    // overwrites its map entry but appears twice in the key list.
                    if (m.isHasAttrs()) {
                        HashMap<String, ArrayList<String>> product_attrs = new HashMap<>();
                        ArrayList<String> attrkeys = new ArrayList<>();
                        for (int l = 0; l < attributes.length(); l++) {
                            JSONArray options = new JSONArray(attributes.getJSONObject(l).getString("options"));
                            ArrayList<String> opts = new ArrayList<>();
                            for (int k = 0; k < options.length(); k++) {
                                opts.add(options.getString(k));
                            }
                            product_attrs.put(attributes.getJSONObject(l).getString("name"), opts);
                            attrkeys.add(attributes.getJSONObject(l).getString("name"));
                            // The same map and list objects are set on every pass, so after the
                            // loop the product holds every attribute read.
                            m.setAttrs(product_attrs);
                            m.setAttrskey(attrkeys);
                        }
                    }
                    //cats
                    int catL = cats.length();
                    // Only each category's id is kept, in the order the categories arrive. A
                    // product with no categories gets an empty array.
                    int[] catList = new int[catL];
                    Log.d("catl", "" + catL);
                    for (int h = 0; h < cats.length(); h++) {
                        catList[h] = cats.getJSONObject(h).getInt("id");
                    }
                    m.setCatList(catList);
                    products.add(m);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        counter++;
        Log.d("jsonsizeP", products.size() + "");
        return products;
    }

    /**
     * Parses product variations. Every entry is kept, with no status or date filter. The name is
     * fixed to "empty", and the image comes from a single image object rather than an array. Each
     * attribute becomes a VarAttr holding the attribute id, its name and the one option this
     * variation uses. A JSONException logs its message and returns the variations built so far.
     */
    static ArrayList<Product> getProductVariations(String json, Context context) {
        ArrayList<Product> products = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(json);
            Log.d("jsonsize", jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {

                // A JSON null image reads as the text "null", which is not an object. It throws
                // JSONException here and stops the loop.
                JSONObject images = new JSONObject(jsonArray.getJSONObject(i).getString("image"));
                JSONArray attributes = new JSONArray(jsonArray.getJSONObject(i).getString("attributes"));
                Product m = new Product(
                        jsonArray.getJSONObject(i).getInt("id"),
                        "empty",
                        jsonArray.getJSONObject(i).getString("price"),
                        images.getString("src"));

                // The same price text goes into both the constructor and productPrice.
                m.setProductPrice(jsonArray.getJSONObject(i).getString("price"));
                m.setDescription(jsonArray.getJSONObject(i).getString("description"));
                LocalDateTime date = LocalDateTime.parse(jsonArray.getJSONObject(i).getString("date_created"));
                m.setDateCreated(date);
                if (attributes.length() > 0) m.setHasAttrs(true);
                if (m.isHasAttrs()) {
                    HashMap<String, ArrayList<String>> product_attrs = new HashMap<>();
                    ArrayList<Product.VarAttr> varAttrs = new ArrayList<>();
                    for (int l = 0; l < attributes.length(); l++) {
                        JSONObject objAtt = attributes.getJSONObject(l);
                        // For example, {"id":1,"name":"Color","option":"Red"} becomes VarAttr(1,
                        // "Color", "Red").
                        varAttrs.add(new Product.VarAttr(
                                objAtt.getInt("id"),
                                objAtt.getString("name"),
                                objAtt.getString("option")

                        ));

                    }
                    m.setVarAttrs(varAttrs);
                }
                products.add(m);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonError",e.getMessage());
        }
        counter++;
        Log.d("jsonsizeP", products.size() + "");
        return products;
    }

    /**
     * Builds one Comment per review from its id, product id, reviewer, review text and creation
     * time. A JSONException returns the reviews read so far.
     */
    static ArrayList<Comment> getComments(String json) {
        ArrayList<Comment> out = new ArrayList<>();
        try {
            JSONArray comms = new JSONArray(json);
            for (int i = 0; i < comms.length(); i++) {
                out.add(new Comment(comms.getJSONObject(i).getInt("id"), comms.getJSONObject(i).getInt("product_id"),
                        comms.getJSONObject(i).getString("reviewer"),
                        comms.getJSONObject(i).getString("review"),
                        LocalDateTime.parse(comms.getJSONObject(i).getString("date_created"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Builds one Store per vendor entry from its id, store name, owner, gravatar logo URL and
     * phone. A JSONException returns the stores read so far.
     */
    static ArrayList<Store> getStores(String json) {
        ArrayList<Store> out = new ArrayList<>();
        try {
            JSONArray stores = new JSONArray(json);
            Log.d(TAG, "getStores: " + json);
            Store tempStore;
            for (int i = 0; i < stores.length(); i++) {
                tempStore = new Store();

                tempStore.setId(stores.getJSONObject(i).getInt("id"));
                tempStore.setName(stores.getJSONObject(i).getString("store_name"));
                // The owner is the first and last name joined by one space, so "A" and "B" give "A
                // B". An empty last name leaves a trailing space.
                tempStore.setOwner(stores.getJSONObject(i).getString("first_name") + " " + stores.getJSONObject(i).getString("last_name"));
                tempStore.setLogo(stores.getJSONObject(i).getString("gravatar"));
                tempStore.setPhone(stores.getJSONObject(i).getString("phone"));
                out.add(tempStore);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Builds one Category per entry with its id, name, parent id and image URL. A category whose
     * image is JSON null gets "empty".
     */
    static ArrayList<Category> getCategories(String json) {
        ArrayList<Category> out = new ArrayList<>();
        try {
            JSONArray cats = new JSONArray(json);
            for (int i = 0; i < cats.length(); i++) {
                String img = cats.getJSONObject(i).getString("image");
                String src = "empty";
                // A JSON null image comes back from getString as "null", so it is checked before
                // the text is parsed as an object.
                if (!img.equals("null")) {
                    JSONObject image = new JSONObject(img);
                    src = image.getString("src");
                }
                out.add(new Category(cats.getJSONObject(i).getInt("id"),
                        cats.getJSONObject(i).getString("name"),
                        cats.getJSONObject(i).getInt("parent"), src));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Merges product and category search results into one list. Products come first with type 1,
     * then categories with type 2, each carrying id, name and image URL or "empty". Both arrays
     * are parsed before either loop runs, so malformed category JSON returns an empty list even
     * when the products are valid.
     */
    static ArrayList<SearchItem> getSearches(String json, String cats_j) {
        ArrayList<SearchItem> out = new ArrayList<>();

        try {

            Log.d("response_search", cats_j);

            JSONArray prods = new JSONArray(json);
            JSONArray cats = new JSONArray(cats_j);

            for (int i = 0; i < prods.length(); i++) {
                JSONArray prod_images = new JSONArray(prods.getJSONObject(i).getString("images"));

                String img_url = "empty";

                if (prod_images.length() > 0) img_url = prod_images.getJSONObject(0).getString("src");

                out.add(new SearchItem(prods.getJSONObject(i).getInt("id"), prods.getJSONObject(i).getString("name"),
                        1, img_url));
            }

            for (int i = 0; i < cats.length(); i++) {
                String img = cats.getJSONObject(i).getString("image");
                String src = "empty";
                if (!img.equals("null")) {
                    JSONObject image = new JSONObject(img);
                    src = image.getString("src");
                }
                out.add(new SearchItem(cats.getJSONObject(i).getInt("id"), cats.getJSONObject(i).getString("name"),
                        2, src));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Reads shipping methods into Shipment objects with id, enabled flag, title, method id and
     * cost. A JSONException returns the methods read so far.
     */
    static ArrayList<Shipment> getShips(String json) {

        ArrayList<Shipment> out = new ArrayList<>();
        try {

            // nextValue reads the top-level value without building a JSONArray, so an object reply
            // can be told apart from an array before new JSONArray would throw on it.
            Object firstValue = new JSONTokener(json).nextValue();
            if (firstValue instanceof JSONObject) {
                // an object instead of an array means no shipping methods
                return out;
            }
            JSONArray ships = new JSONArray(json);

            for (int i = 0; i < ships.length(); i++) {
                Shipment s = new Shipment();
                s.setId(ships.getJSONObject(i).getInt("id"));
                s.setEnabled(ships.getJSONObject(i).getBoolean("enabled"));
                s.setTitle(ships.getJSONObject(i).getString("title"));
                s.setMethodId(ships.getJSONObject(i).getString("method_id"));
                JSONObject setting = new JSONObject(ships.getJSONObject(i).getString("settings"));
                // The cost is settings.cost.value, so {"cost":{"value":"5000"}} gives "5000". A
                // method without a cost setting gets "0".
                if (setting.has("cost")) {
                    JSONObject cost = new JSONObject(setting.getString("cost"));
                    s.setCost(cost.getString("value"));
                } else {
                    s.setCost("0");
                }
                out.add(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Reads payment gateways with a string id, enabled flag, title and description. Disabled
     * gateways are kept, with enabled set to false.
     */
    static ArrayList<Payment> getPays(String json) {
        ArrayList<Payment> out = new ArrayList<>();
        try {
            JSONArray pays = new JSONArray(json);
            for (int i = 0; i < pays.length(); i++) {
                Payment p = new Payment();
                p.setId(pays.getJSONObject(i).getString("id"));
                p.setEnabled(pays.getJSONObject(i).getBoolean("enabled"));
                p.setTitle(pays.getJSONObject(i).getString("title"));
                p.setDescription(pays.getJSONObject(i).getString("description"));

                out.add(p);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Builds one Term per entry from its id, name and slug. A JSONException returns the terms read
     * so far.
     */
    static ArrayList<Term> getTerms(String json) {
        ArrayList<Term> out = new ArrayList<>();
        try {
            JSONArray terms = new JSONArray(json);
            for (int i = 0; i < terms.length(); i++) {
                out.add(new Term(terms.getJSONObject(i).getInt("id"),
                        terms.getJSONObject(i).getString("name"),
                        terms.getJSONObject(i).getString("slug")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;

    }

    /**
     * Builds one Blog per post. The title is taken from title.rendered as given. The content is
     * content.rendered turned from HTML into plain text with HtmlCompat legacy mode. The image is
     * the first featured media source_url, or "empty". The method also reads the category ids and
     * the date.
     */
    static ArrayList<Blog> getBlogs(String json) {
        ArrayList<Blog> out = new ArrayList<>();
        try {
            JSONArray blogs = new JSONArray(json);
            for (int i = 0; i < blogs.length(); i++) {
                JSONObject title = new JSONObject(blogs.getJSONObject(i).getString("title"));
                JSONObject content = new JSONObject(blogs.getJSONObject(i).getString("content"));

                // A post without an _embedded key throws JSONException here and ends the loop. A
                // post with _embedded but no featured media keeps "empty".
                JSONObject embed = new JSONObject(blogs.getJSONObject(i).getString("_embedded"));
                String src = "empty";
                if (embed.has("wp:featuredmedia")) {
                    JSONArray thumbs = new JSONArray(embed.getString("wp:featuredmedia"));
                    src = thumbs.getJSONObject(0).getString("source_url");
                }

                // Here categories is an array of plain ids read with getInt, unlike products,
                // where each category is an object with an id field.
                JSONArray tempCats = new JSONArray(blogs.getJSONObject(i).getString("categories"));
                int[] catIds = new int[tempCats.length()];
                for (int k = 0; k < tempCats.length(); k++) {
                    catIds[k] = tempCats.getInt(k);
                }

                Blog temp = new Blog(blogs.getJSONObject(i).getInt("id"),
                        title.getString("rendered"),
                        HtmlCompat.fromHtml(content.getString("rendered"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                        src, LocalDateTime.parse(blogs.getJSONObject(i).getString("date")));

                temp.setCats(catIds);
                out.add(temp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;

    }

    /**
     * Reads blog categories as Attr pairs of id and name.
     */
    static ArrayList<Attr> getBlogCats(String json) {
        ArrayList<Attr> out = new ArrayList<>();

        try {
            JSONArray cats = new JSONArray(json);
            for (int i = 0; i < cats.length(); i++) {

                String name = cats.getJSONObject(i).getString("name");
                int id = cats.getJSONObject(i).getInt("id");

                // The category with id 1 is left out of the list.
                if (id != 1) {
                    out.add(new Attr(id, name));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Builds one Attr per product attribute from its id and name. A JSONException returns the
     * attributes read so far.
     */
    static ArrayList<Attr> getAttrs(String json) {
        ArrayList<Attr> out = new ArrayList<>();

        try {
            JSONArray attrs = new JSONArray(json);
            for (int i = 0; i < attrs.length(); i++) {

                out.add(new Attr(attrs.getJSONObject(i).getInt("id"),
                        attrs.getJSONObject(i).getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Reads coupons with id, code, discount type and amount. The amount is stored as whole-number
     * text.
     */
    static ArrayList<Coupon> getCoupons(String json) {
        ArrayList<Coupon> out = new ArrayList<>();
        try {
            JSONArray coupons = new JSONArray(json);
            for (int i = 0; i < coupons.length(); i++) {
                Coupon temp = new Coupon();
                temp.setId(coupons.getJSONObject(i).getInt("id"));
                temp.setCode(coupons.getJSONObject(i).getString("code"));
                String amount = coupons.getJSONObject(i).getString("amount");
                // The regex removes the first dot and everything after it, so "10.00" becomes "10"
                // and "12.5" becomes "12". The fraction is dropped, not rounded.
                amount = amount.replaceAll("\\..*", "");
                temp.setDiscount(amount);
                temp.setType(coupons.getJSONObject(i).getString("discount_type"));

                out.add(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;

    }

    /**
     * Builds the order body: payment method id and title, customer note, billing and shipping
     * address objects, coupon_lines, shipping_lines and line_items. Every string value goes
     * through quote, so quotes and backslashes in user text stay valid JSON. Product id, variation
     * id and quantity are appended bare, as JSON numbers.
     */
    static String setOrder(CheckItem item) {

        StringBuilder post = new StringBuilder();

        post.append("{");

        post.append(quote("payment_method")).append(": ").append(quote(item.getPayment().getId()));
        post.append(",");
        post.append(quote("payment_method_title")).append(": ").append(quote(item.getPayment().getTitle()));
        post.append(",");
        post.append(quote("customer_note")).append(": ").append(quote(item.getCustomerNote()));
        post.append(",");
        // Billing carries phone and company, and the shipping object below does not. Keys are read
        // from the CheckItem's billing and shipping maps by name.
        post.append(quote("billing"))
                .append(": ");
        post.append("{");
        post.append(quote("first_name"))
                .append(": ")
                .append(quote(item.getBilling().get("first_name")));
        post.append(",");
        post.append(quote("last_name"))
                .append(": ")
                .append(quote(item.getBilling().get("last_name")));
        post.append(",");
        post.append(quote("country"))
                .append(": ")
                .append(quote(item.getBilling().get("country")));
        post.append(",");
        post.append(quote("state"))
                .append(": ")
                .append(quote(item.getBilling().get("state")));
        post.append(",");
        post.append(quote("city"))
                .append(": ")
                .append(quote(item.getBilling().get("city")));
        post.append(",");
        post.append(quote("address_1"))
                .append(": ")
                .append(quote(item.getBilling().get("address_1")));
        post.append(",");
        post.append(quote("postcode"))
                .append(": ")
                .append(quote(item.getBilling().get("postcode")));
        post.append(",");
        post.append(quote("phone"))
                .append(": ")
                .append(quote(item.getBilling().get("phone")));
        post.append(",");
        post.append(quote("company"))
                .append(": ")
                .append(quote(item.getBilling().get("company")));
        post.append(",");
        post.append(quote("address_2"))
                .append(": ")
                .append(quote(item.getBilling().get("address_2")));
        post.append("}");
        post.append(",");

        post.append(quote("shipping"))
                .append(": ");
        post.append("{");
        post.append(quote("first_name"))
                .append(": ")
                .append(quote(item.getShipping().get("first_name")));
        post.append(",");
        post.append(quote("last_name"))
                .append(": ").append(quote(item.getShipping().get("last_name")));
        post.append(",");
        post.append(quote("country"))
                .append(": ").append(quote(item.getShipping().get("country")));
        post.append(",");
        post.append(quote("state"))
                .append(": ").append(quote(item.getShipping().get("state")));
        post.append(",");
        post.append(quote("city"))
                .append(": ").append(quote(item.getShipping().get("city")));
        post.append(",");
        post.append(quote("address_1"))
                .append(": ").append(quote(item.getShipping().get("address_1")));
        post.append(",");
        post.append(quote("address_2"))
                .append(": ").append(quote(item.getShipping().get("address_2")));
        post.append(",");
        post.append(quote("postcode"))
                .append(": ").append(quote(item.getShipping().get("postcode")));
        post.append("}");

        post.append(",");


        post.append(quote("coupon_lines")).append(": ").append("[");
        // Commas go only between entries. Coupons "A" and "B" give [{"code": "A"},{"code": "B"}],
        // and no coupons give [].
        for (int i = 0; i < item.getCoupons().size(); i++) {
            post.append("{");
            post.append(quote("code"))
                    .append(": ").append(quote(item.getCoupons().get(i).getCode()));
            post.append("}");

            if (i != item.getCoupons().size() - 1) {
                post.append(",");
            }
        }
        post.append("]");
        post.append(",");


        post.append(quote("shipping_lines")).append(": ").append("[");


        // This loop runs once, so shipping_lines always holds a single entry built from the chosen
        // shipment. Its total is sent as the quoted cost text.
        for (int i = 0; i < 1; i++) {
            post.append("{");
            post.append(quote("method_id"))
                    .append(": ").append(quote(item.getShipment().getMethodId()));
            post.append(",");
            post.append(quote("method_title"))
                    .append(": ").append(quote(item.getShipment().getTitle()));
            post.append(",");
            post.append(quote("total"))
                    .append(": ").append(quote(item.getShipment().getCost()));
            post.append("}");
            if (i != 0) {
                post.append(",");
            }

        }
        post.append("]");
        post.append(",");

        post.append(quote("line_items")).append(": ").append("[");
        // Each line item appears as, for example, {"product_id": 12,"variation_id": 0,"quantity":
        // 2}. Commas go only between items, as with coupons.
        for (int i = 0; i < item.getLineItems().size(); i++) {
            post.append("{");
            post.append(quote("product_id"))
                    .append(": ").append(item.getLineItems().get(i).getProductId());
            post.append(",");
            post.append(quote("variation_id"))
                    .append(": ").append(item.getLineItems().get(i).getVariationId());
            post.append(",");
            post.append(quote("quantity"))
                    .append(": ").append(item.getLineItems().get(i).getCount());
            post.append("}");

            if (i != item.getLineItems().size() - 1) {
                post.append(",");
            }
        }
        post.append("]");

        post.append("}");

        return post.toString();
    }

    /**
     * Builds the customer update body. Fields whose text is empty are left out entirely, while the
     * billing and shipping objects are always present, possibly as {}.
     */
    static String putCustomer(Customer customer) {

        StringBuilder post = new StringBuilder();

        post.append("{");

        // Each top-level field is followed by a comma unconditionally, because the billing key
        // always comes next.
        if (!customer.getFirstName().isEmpty()) {
            post.append(quote("first_name")).append(": ").append(quote(customer.getFirstName()));
            post.append(",");
        }
        if (!customer.getLastName().isEmpty()) {
            post.append(quote("last_name")).append(": ").append(quote(customer.getLastName()));
            post.append(",");
        }
        if (!customer.getEmail().isEmpty()) {
            post.append(quote("email")).append(": ").append(quote(customer.getEmail()));
            post.append(",");
        }

        post.append(quote("billing")).append(": ").append("{");
        // Inside billing, each field adds a comma only when a later billing field will follow, so
        // there is never a trailing comma. Only city "X" and phone "Y" give {"city": "X","phone":
        // "Y"}, and all four empty give {}.
        if (!customer.getCity().isEmpty()) {

            post.append(quote("city")).append(": ").append(quote(customer.getCity()));
            if (!customer.getPostalCode().isEmpty() || !customer.getCompany().isEmpty() || !customer.getPhoneNumber().isEmpty()) {
                post.append(",");
            }
        }
        if (!customer.getPostalCode().isEmpty()) {
            post.append(quote("postcode")).append(": ").append(quote(customer.getPostalCode()));
            if (!customer.getCompany().isEmpty() || !customer.getPhoneNumber().isEmpty()) {
                post.append(",");
            }
        }
        if (!customer.getCompany().isEmpty()) {
            post.append(quote("company")).append(": ").append(quote(customer.getCompany()));
            if (!customer.getPhoneNumber().isEmpty()) {
                post.append(",");
            }
        }
        if (!customer.getPhoneNumber().isEmpty()) {
            post.append(quote("phone")).append(": ").append(quote(customer.getPhoneNumber()));
        }

        post.append("}");
        post.append(",");

        // The address goes into shipping address_1, the same place getCustomer reads it from. An
        // empty address gives "shipping": {}.
        post.append(quote("shipping")).append(": ").append("{");
        if (!customer.getAddress().isEmpty()) {
            post.append(quote("address_1")).append(": ").append(quote(customer.getAddress()));
        }
        post.append("}");


        post.append("}");

        Log.d("tempois", post.toString());

        return post.toString();

    }

    /**
     * Reads the reply to posting a review. A JSON object with an id key gives "success". Anything
     * else, including text that is not JSON, gives "fail".
     */
    static String addComment(String response) {

        String out = "fail";

        try {
            JSONObject json = new JSONObject(response);

            if (json.has("id")) {
                out = "success";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("add_com", out + " " + response);

        return out;
    }

    /**
     * Packs the order id, order key and creation date into one space-separated string, so id 42,
     * key "k1" and date "d" give "42 k1 d". Values read before a JSONException are kept and the
     * rest stay at their defaults, so an unreadable reply gives "0" followed by two spaces.
     */
    static String getOrderKey(String response) {

        String temp_order_key = "";
        int id = 0;
        String date_created = "";
        try {

            JSONObject json = new JSONObject(response);

            temp_order_key = json.getString("order_key");
            id = json.getInt("id");
            date_created = json.getString("date_created");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "" + id + " " + temp_order_key + " " + date_created;
    }

    /**
     * Loads the app's remote settings into Config and returns true. It returns false without
     * touching Config when code is "fail". Unlike the parsers above, it throws JSONException to
     * the caller, and fields written before a missing key keep their new values while later ones
     * keep their old ones. Each list is gathered in a temporary list and then assigned as a fresh
     * ArrayList, so a list reference taken from Config earlier is not changed.
     */
    static boolean setConfig(String response) throws JSONException {

        ArrayList<Simple> temp_small = new ArrayList<>(); // for small banners
        ArrayList<Simple> temp_welcomes = new ArrayList<>(); // for welcome banners
        ArrayList<Simple> temp_items = new ArrayList<>(); // for items
        ArrayList<Simple> temp_big = new ArrayList<>(); // for big banners
        ArrayList<Simple> temp_slides = new ArrayList<>(); //for slides
        ArrayList<Simple> temp_cats = new ArrayList<>(); // for cats
        ArrayList<Simple> temp_tags = new ArrayList<>(); // for tags

        JSONObject config = new JSONObject(response);

        if (config.getString("code").equals("fail")) {
            return false;
        }
        Config.appName = config.getString("app_name");
        Config.copyRightText = config.getString("copy_right");
        Config.instagramUrl = config.getString("instagram_url");
        Config.telegramUrl = config.getString("telegram_url");
        Config.aboutUsUrl = config.getString("about_us");
        Config.contactUsUrl = config.getString("contact_us");
        Config.rulesUrl = config.getString("rules");
        // A flag is true when its text is neither empty nor "0": "1" gives true, while "0" and ""
        // give false. The same rule applies to the next three flags.
        Config.isThereNews = !config.getString("exist_new").isEmpty() && !config.getString("exist_new").equals("0");
        Config.isThereMarvelous = !config.getString("exist_marvelous").isEmpty() && !config.getString("exist_marvelous").equals("0");
        Config.isThereWelcome = !config.getString("exist_welcome").isEmpty() && !config.getString("exist_welcome").equals("0");
        Config.isThereDokan = !config.getString("exist_dokan").isEmpty() && !config.getString("exist_dokan").equals("0");
        Config.primaryColor = config.getString("primary_color");
        Config.secondaryColor = config.getString("secondary_color");
        Config.logoUrl = config.getString("logo");
        Log.d("welcome_test", Config.isThereWelcome + "");
        // Big and small banners use their position in the array as index. Slides, categories and
        // welcomes use the server's id instead.
        JSONArray big = new JSONArray(config.getString("big_banners"));
        for (int i = 0; i < big.length(); i++) {

            // Each element is read with getString and parsed again, so it may be either a nested
            // object or a string holding an object's JSON text.
            JSONObject bi = new JSONObject(big.getString(i));
            Simple big_banner = new Simple();
            big_banner.setIndex(i);
            big_banner.setUrl(bi.getString("value"));
            temp_big.add(big_banner);
        }
        Config.bigBanners = new ArrayList<>();
        Config.bigBanners.addAll(temp_big);

        JSONArray small = new JSONArray(config.getString("small_banners"));
        for (int i = 0; i < small.length(); i++) {

            JSONObject sm = new JSONObject(small.getString(i));
            Simple small_banner = new Simple();
            small_banner.setIndex(i);
            small_banner.setUrl(sm.getString("value"));
            temp_small.add(small_banner);
        }
        Config.smallBanners = new ArrayList<>();
        Config.smallBanners.addAll(temp_small);

        //slides
        JSONArray slides = new JSONArray(config.getString("slides"));
        for (int i = 0; i < slides.length(); i++) {
            JSONObject sl = new JSONObject(slides.getString(i));
            Simple slide = new Simple();
            slide.setIndex(sl.getInt("id"));
            slide.setUrl(sl.getString("value"));
            temp_slides.add(slide);
        }
        Config.slides = new ArrayList<>();
        Config.slides.addAll(temp_slides);

        //cats
        JSONArray cats = new JSONArray(config.getString("cats"));
        Log.d("cat_size", "" + cats.length());

        for (int i = 0; i < cats.length(); i++) {
            Simple cat = new Simple();
            JSONObject c = new JSONObject(cats.getString(i));
            // For categories, the index holds the entry's id, Simple's id holds the "value" field
            // and Simple's value holds the "name" field.
            cat.setIndex(c.getInt("id"));
            cat.setId(c.getString("value"));
            cat.setValue(c.getString("name"));
            temp_cats.add(cat);
        }
        Config.cats = new ArrayList<>();
        Config.cats.addAll(temp_cats);

        //order

        if (!config.getString("order").isEmpty() && !config.getString("order").equals("null")) {
            JSONArray items = new JSONArray(config.getString("order"));

            Log.d("item_size", "" + items.length());

            for (int i = 0; i < items.length(); i++) {
                Simple item = new Simple();
                JSONObject itm = new JSONObject(items.getString(i));
                item.setIndex(i);
                item.setId(itm.getString("id"));
                item.setValue(itm.getString("name"));
                temp_items.add(item);
            }
            Config.items = new ArrayList<>();
            Config.items.addAll(temp_items);

        }

        //tags
        if (!config.getString("tags_id").isEmpty()) {
            // Ids and names are parallel comma lists, and only names are trimmed. "3,5" with "Red,
            // Blue" gives (0, 3, Red) and (1, 5, Blue). Lists of different lengths, or an empty
            // tags_id, leave Config.tags as it was.
            String[] tags_id = config.getString("tags_id").split(",");
            String[] tags_name = config.getString("tags_name").split(",");

            if (tags_id.length == tags_name.length) {
                for (int i = 0; i < tags_id.length; i++) {
                    Simple item = new Simple();
                    item.setIndex(i);
                    item.setId(tags_id[i]);
                    item.setValue(tags_name[i].trim());
                    temp_tags.add(item);
                }

                Config.tags = new ArrayList<>();
                Config.tags.addAll(temp_tags);
            }

        }

        //welcomes
        JSONArray welcomes = new JSONArray(config.getString("welcomes"));
        for (int i = 0; i < welcomes.length(); i++) {

            // A welcome stores its title in id, its description in value and its image in url,
            // with the server id as index.
            JSONObject bi = new JSONObject(welcomes.getString(i));
            Simple welcome = new Simple();
            welcome.setIndex(bi.getInt("id"));
            welcome.setId(bi.getString("title"));
            welcome.setValue(bi.getString("description"));
            welcome.setUrl(bi.getString("image"));

            temp_welcomes.add(welcome);
        }
        Config.intros = new ArrayList<>();
        Config.intros.addAll(temp_welcomes);

        return true;
    }

    /**
     * Copies twelve checkout field settings into a fresh Config.checkouts map keyed by field name.
     * The map is replaced before any key is read, so a missing key throws JSONException and leaves
     * the map holding only the entries put before it. It returns true whenever it returns
     * normally.
     */
    static boolean setCheckOutFields(String response) throws JSONException {

        JSONObject json = new JSONObject(response);

        Config.checkouts = new HashMap<>();

        Config.checkouts.put("first_name", json.getString("first_name"));
        Config.checkouts.put("last_name", json.getString("last_name"));
        Config.checkouts.put("company", json.getString("company"));
        Config.checkouts.put("phone", json.getString("phone"));
        Config.checkouts.put("email", json.getString("email"));
        Config.checkouts.put("country", json.getString("country"));
        Config.checkouts.put("state", json.getString("state"));
        Config.checkouts.put("city", json.getString("city"));
        Config.checkouts.put("address_1", json.getString("address_1"));
        Config.checkouts.put("address_2", json.getString("address_2"));
        Config.checkouts.put("postcode", json.getString("postcode"));
        Config.checkouts.put("comment", json.getString("comment"));

        return true;
    }

    /**
     * Reads a customer. First name, last name and email come from the top level. Phone, city,
     * postcode and company come from billing, and the address comes from shipping address_1, the
     * same layout putCustomer writes. On a JSONException it still returns the Customer, with only
     * the fields set before the failure, and never null.
     */
    static Customer getCustomer(String response) {

        JSONObject jsonObject = null;
        Customer temp = new Customer();

        try {
            jsonObject = new JSONObject(response);
            JSONObject billing_addr = new JSONObject(jsonObject.getString("billing"));

            JSONObject shipping_addr = new JSONObject(jsonObject.getString("shipping"));

            temp.setFirstName(jsonObject.getString("first_name"));
            temp.setLastName(jsonObject.getString("last_name"));
            temp.setEmail(jsonObject.getString("email"));
            temp.setPhoneNumber(billing_addr.getString("phone"));
            temp.setAddress(shipping_addr.getString("address_1"));
            temp.setCity(billing_addr.getString("city"));
            temp.setPostalCode(billing_addr.getString("postcode"));
            temp.setCompany(billing_addr.getString("company"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the parsed fields joined by spaces, so unset fields show up as gaps or as whatever
        // the Customer getters return.
        Log.d("wtfisthisshitman", temp.getFirstName() + " " +
                temp.getLastName() + " " + temp.getAddress() + " " + temp.getCompany() + " " + temp.getPhoneNumber() + " " + temp.getCity() + " " + temp.getEmail());

        return temp;
    }

    // wraps a value as a quoted, escaped JSON string
    private static String quote(String value) {
        return JSONObject.quote(value);
    }

}
