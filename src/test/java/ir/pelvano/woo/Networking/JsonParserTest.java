/*
 * Feeds JsonParser lenient JSON samples of the store's answers and compares the parsed objects
 * with expected JSON through DataLayerTest's same helper. It also checks the order and customer
 * bodies that JsonParser writes. Several parsers assign Config's public static fields, so every
 * public field is saved before each test and written back after it. The samples use unquoted keys
 * and single quotes throughout.
 */
package ir.pelvano.woo.Networking;

import static ir.pelvano.woo.DataLayerTest.GSON;
import static ir.pelvano.woo.DataLayerTest.LINE;
import static ir.pelvano.woo.DataLayerTest.LINE2;
import static ir.pelvano.woo.DataLayerTest.obj;
import static ir.pelvano.woo.DataLayerTest.same;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;

import ir.pelvano.woo.StubServer;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Utils.ObjectSerializer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonParser reads a sample of each response it parses and writes the order and customer bodies. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    static { StubServer.ensureStarted(); }

    /** setConfig and setCheckOutFields change Config's statics: each test leaves them as it found them. */
    final Map<Field, Object> config = new HashMap<>();

    @Before
    public void saveConfig() throws Exception {
        // getFields lists public fields only; f.get(null) reads each as a static and keeps the
        // reference it held.
        for (Field f : Config.class.getFields()) config.put(f, f.get(null));
    }

    @After
    public void restoreConfig() throws Exception {
        // Writing back the saved references undoes assignments such as appName or items made by
        // setConfig.
        for (Map.Entry<Field, Object> e : config.entrySet()) e.getKey().set(null, e.getValue());
    }

    /**
     * SHIP leaves its object open: ADDR closes it after adding phone and company, and the order
     * test closes the shipping copy with its own brace, so billing carries two fields shipping
     * lacks.
     */
    static final String SHIP = "{first_name:'ع',last_name:'ر',country:'IR',state:'تهران',city:'کرج',address_1:'خ',address_2:'',postcode:'111'";
    static final String ADDR = SHIP + ",phone:'0912',company:'co'}";

    @Test
    public void productsKeepPublishedDatedOnes() throws Exception {
        // With Dokan on, each product is expected to carry its store's id and name as dokanId and
        // dokanName.
        Config.isThereDokan = true;
        // Of the five products, 103 is a draft and 104 has a null creation date; the expected list
        // keeps only 101, 102 and 105.
        String json = "[{id:101,name:'پیراهن',price:'250000',regular_price:'320000',status:'publish',"
                + "date_created:'2024-05-10T10:00:00',type:'simple',description:'<p>d</p>',short_description:'s',"
                + "stock_status:'instock',downloadable:false,downloads:[],images:[{src:'a.png'}],"
                + "categories:[{id:11},{id:12}],attributes:[],store:{id:2,shop_name:'شاپ'}},"
                + "{id:102,name:'تی',price:'180000',regular_price:'',status:'publish',date_created:'2024-05-09T10:00:00',"
                + "type:'variable',description:'',short_description:'',stock_status:'outofstock',downloadable:true,"
                + "downloads:[{name:'کتاب',file:'b.txt'}],images:[],categories:[],store:{id:3,shop_name:'شاپ۲'},"
                + "attributes:[{id:1,name:'رنگ',options:['قرمز','آبی']},{id:2,name:'سایز',options:['بزرگ']}]},"
                + "{id:105,name:'ک',price:'1',regular_price:'',status:'publish',date_created:'2024-05-08T10:00:00',type:'simple',"
                + "description:'',short_description:'',stock_status:'instock',downloadable:true,downloads:[],images:[],"
                + "categories:[],attributes:[],store:{id:3,shop_name:'شاپ۲'}},"
                + "{id:103,status:'draft',date_created:'2024-05-08T10:00:00'},{id:104,status:'publish',date_created:null}]";
        // Traced expectations: an empty images list gives imageUrl 'empty', type 'variable' sets
        // isComplex, two attributes give attrCount 2 with names in attrskey and options in attrs,
        // the one download supplies downloadLink and downloadName, 'outofstock' gives stock false,
        // and 10:00:00 becomes 10:00.
        same("[{productID:101,productName:'پیراهن',productPrice:'250000',imageUrl:'a.png',oldPrice:'320000',"
                + "description:'<p>d</p>',shortDesciption:'s',stock:true,downloadable:false,downloadLink:'',downloadName:'',"
                + "dateCreated:'2024-05-10T10:00',isComplex:false,hasAttrs:false,isLoading:false,attrCount:0,catList:[11,12],"
                + "favorite:false,dokanId:2,dokanName:'شاپ'},"
                + "{productID:102,productName:'تی',productPrice:'180000',imageUrl:'empty',oldPrice:'',description:'',"
                + "shortDesciption:'',stock:false,downloadable:true,downloadLink:'b.txt',downloadName:'کتاب',"
                + "dateCreated:'2024-05-09T10:00',isComplex:true,hasAttrs:true,isLoading:false,attrCount:2,catList:[],"
                + "favorite:false,dokanId:3,dokanName:'شاپ۲',attrskey:['رنگ','سایز'],attrs:{'رنگ':['قرمز','آبی'],'سایز':['بزرگ']}},"
                // downloadable with no downloads: no link, and the products after it still come
                + "{productID:105,productName:'ک',productPrice:'1',imageUrl:'empty',oldPrice:'',description:'',shortDesciption:'',"
                + "stock:true,downloadable:true,downloadLink:'',downloadName:'',dateCreated:'2024-05-08T10:00',isComplex:false,"
                + "hasAttrs:false,isLoading:false,attrCount:0,catList:[],favorite:false,dokanId:3,dokanName:'شاپ۲'}]",
                JsonParser.getProducts(json, null));
    }

    @Test
    public void listsOfTheOtherResponses() throws Exception {
        // a variation, its attributes included, serializes as the intents and ObjectSerializer need
        ObjectSerializer.serialize(JsonParser.getProductVariations("[{id:1021,price:'190000',description:'',"
                + "date_created:'2024-05-09T10:00:00',image:{src:'v.png'},attributes:[{id:1,name:'رنگ',option:'red'}]}]", null));
        // A variation has no name, so productName is 'empty'; its attributes, each with a single
        // option, go to varAttrs rather than attrs.
        same("[{productID:1021,productName:'empty',productPrice:'190000',imageUrl:'v.png',description:'',oldPrice:'',"
                + "dateCreated:'2024-05-09T10:00',hasAttrs:true,isComplex:false,isLoading:false,stock:false,downloadable:false,"
                + "dokanId:0,attrCount:0,favorite:false,varAttrs:[{id:1,name:'رنگ',option:'red'}]}]",
                JsonParser.getProductVariations("[{id:1021,price:'190000',description:'',date_created:'2024-05-09T10:00:00',"
                        + "image:{src:'v.png'},attributes:[{id:1,name:'رنگ',option:'red'}]}]", null));
        // reviewer becomes author and the date drops its seconds.
        same("[{id:5,productId:101,author:'علی',review:'خوب',dateCreated:'2024-06-01T08:30'}]", JsonParser.getComments(
                "[{id:5,product_id:101,reviewer:'علی',review:'خوب',date_created:'2024-06-01T08:30:00'}]"));
        // owner joins first and last name with a space.
        same("[{id:2,name:'شاپ',owner:'رضا احمدی',logo:'g.png',phone:'021'}]", JsonParser.getStores(
                "[{id:2,store_name:'شاپ',first_name:'رضا',last_name:'احمدی',gravatar:'g.png',phone:'021'}]"));
        // A null image gives imageUrl 'empty' and an image object gives its src.
        String cats = "[{id:11,name:'پوشاک',parent:0,image:null},{id:12,name:'کفش',parent:11,image:{src:'c.png'}}]";
        same("[{id:11,name:'پوشاک',parent:0,imageUrl:'empty'},{id:12,name:'کفش',parent:11,imageUrl:'c.png'}]",
                JsonParser.getCategories(cats));
        // Products come first with type 1, then each category from the second argument with type
        // 2, in answer order.
        same("[{id:101,name:'پیراهن',type:1,imageUrl:'empty'},{id:11,name:'پوشاک',type:2,imageUrl:'empty'},"
                + "{id:12,name:'کفش',type:2,imageUrl:'c.png'}]",
                JsonParser.getSearches("[{id:101,name:'پیراهن',images:[]}]", cats));
        // cost is read from settings.cost.value; with no cost setting it is '0'.
        same("[{id:1,methodId:'flat_rate',title:'پست',cost:'20000',enabled:true},"
                + "{id:2,methodId:'free_shipping',title:'رایگان',cost:'0',enabled:false}]", JsonParser.getShips(
                "[{id:1,method_id:'flat_rate',title:'پست',enabled:true,settings:{cost:{value:'20000'}}},"
                        + "{id:2,method_id:'free_shipping',title:'رایگان',enabled:false,settings:{}}]"));
        // An error object instead of an array gives an empty list.
        same("[]", JsonParser.getShips("{code:'woocommerce_rest_shipping_zone_invalid'}"));
        same("[{id:'bacs',title:'کارت',description:'d',enabled:false}]",
                JsonParser.getPays("[{id:'bacs',title:'کارت',description:'d',enabled:false}]"));
        same("[{id:5,name:'قرمز',slug:'red'}]", JsonParser.getTerms("[{id:5,name:'قرمز',slug:'red'}]"));
        // Content loses its paragraph tags and gains two trailing newlines; the image comes from
        // _embedded's featured media, and an empty _embedded gives 'empty'.
        same("[{id:9,title:'پست',description:'متن\n\n',imageUrl:'p.png',dateTime:'2024-04-01T09:00',cats:[2,3]},"
                + "{id:8,title:'',description:'',imageUrl:'empty',dateTime:'2024-03-01T09:00',cats:[]}]", JsonParser.getBlogs(
                "[{id:9,date:'2024-04-01T09:00:00',title:{rendered:'پست'},content:{rendered:'<p>متن</p>'},categories:[2,3],"
                        + "_embedded:{'wp:featuredmedia':[{source_url:'p.png'}]}},"
                        + "{id:8,date:'2024-03-01T09:00:00',title:{rendered:''},content:{rendered:''},categories:[],_embedded:{}}]"));
        // The category named Uncategorized, id 1, is left out and only id 2 remains.
        same("[{attrId:2,attrName:'اخبار'}]", JsonParser.getBlogCats("[{id:1,name:'Uncategorized'},{id:2,name:'اخبار'}]"));
        same("[{attrId:1,attrName:'رنگ'}]", JsonParser.getAttrs("[{id:1,name:'رنگ'}]"));
        // Amounts keep only the whole part: '10.00' becomes '10' and '50000.99' becomes '50000',
        // not rounded up.
        same("[{id:1,code:'off10',discount:'10',type:'percent'},{id:2,code:'takhfif50',discount:'50000',type:'fixed_cart'}]",
                JsonParser.getCoupons("[{id:1,code:'off10',amount:'10.00',discount_type:'percent'},"
                        + "{id:2,code:'takhfif50',amount:'50000.99',discount_type:'fixed_cart'}]"));
    }

    @Test
    public void singleAnswers() throws Exception {
        // The review answer gives 'success' and an error code gives 'fail'.
        assertEquals("success", JsonParser.addComment("{id:12,review:'خوب'}"));
        assertEquals("fail", JsonParser.addComment("{code:'rest_error'}"));
        // The result is id, order_key and date_created joined by single spaces.
        assertEquals("501 wc_order_abc 2024-06-01T12:00:00",
                JsonParser.getOrderKey("{id:501,order_key:'wc_order_abc',date_created:'2024-06-01T12:00:00'}"));
        // A non-JSON answer gives id 0 and two empty parts, hence '0' followed by two spaces.
        assertEquals("0  ", JsonParser.getOrderKey("<html>"));
        // Billing supplies phone, city, postcode and company while the address comes from
        // shipping.address_1; fields absent from the answer are expected as empty strings.
        same("{user:0,id:0,firstName:'علی',lastName:'رضایی',company:'co',email:'a@x.com',phoneNumber:'0912',password:'',"
                + "country:'',state:'',city:'تهران',address:'خیابان',address_2:'',postalCode:'111',customerMode:true}",
                JsonParser.getCustomer("{id:7,first_name:'علی',last_name:'رضایی',email:'a@x.com',billing:{phone:'0912',"
                        + "city:'تهران',postcode:'111',company:'co'},shipping:{address_1:'خیابان'}}"));

        // All 12 checkout fields are stored in Config.checkouts, each keeping its req, opt or rem
        // value.
        assertEquals(true, JsonParser.setCheckOutFields("{first_name:'req',last_name:'req',company:'opt',phone:'req',"
                + "email:'opt',country:'rem',state:'opt',city:'req',address_1:'req',address_2:'rem',postcode:'req',comment:'opt'}"));
        assertEquals("rem", Config.checkouts.get("address_2"));
        assertEquals(12, Config.checkouts.size());

        // An answer whose code is 'fail' is rejected with false.
        assertEquals(false, JsonParser.setConfig("{code:'fail'}"));
        // Flags in this sample: '1' and 'yes' are expected true, '0' and '' false.
        assertEquals(true, JsonParser.setConfig("{code:'ok',app_name:'شاپ',copy_right:'c',instagram_url:'i',"
                + "telegram_url:'t',about_us:'a',contact_us:'cu',rules:'r',exist_new:'1',exist_marvelous:'0',exist_welcome:'',"
                + "exist_dokan:'yes',primary_color:'#112233',secondary_color:'#445566',logo:'l.png',"
                + "big_banners:[{value:'b1.png'}],small_banners:[],"
                + "slides:[{id:4,value:'sl.png'}],cats:[{id:3,value:'11',name:'پوشاک'}],"
                + "order:[{id:'news',name:'نو'},{id:'cats',name:'دسته'}],tags_id:'11,21',tags_name:'پوشاک, کفش',"
                + "welcomes:[{id:1,title:'سلام',description:'خوش',image:'w.png'}]}"));
        assertEquals("شاپ", Config.appName);
        assertTrue(Config.isThereNews && Config.isThereDokan);
        assertFalse(Config.isThereMarvelous || Config.isThereWelcome);
        // A big banner without an id takes its list position as index; slides and cats take index
        // from their id, 4 and 3.
        same("[{index:0,url:'b1.png'}]", Config.bigBanners);
        same("[{index:4,url:'sl.png'}]", Config.slides);
        same("[{index:3,id:'11',value:'پوشاک'}]", Config.cats);
        same("[{index:0,id:'news',value:'نو'},{index:1,id:'cats',value:'دسته'}]", Config.items);
        // tags_id and tags_name are split on commas and paired by position, with the space after
        // the comma dropped from the name.
        same("[{index:0,id:'11',value:'پوشاک'},{index:1,id:'21',value:'کفش'}]", Config.tags);
        // A welcome item's id becomes index, its title goes to id, its description to value and
        // its image to url.
        same("[{index:1,id:'سلام',value:'خوش',url:'w.png'}]", Config.intros);
    }

    static JsonElement body(String json) throws Exception {
        // org.json reads the lenient text and writes standard JSON, which Gson parses into a
        // JsonElement for same.
        return GSON.fromJson(new JSONObject(json).toString(), JsonElement.class);
    }

    @Test
    public void orderAndCustomerBodies() throws Exception {
        // The note's escaped quotes should reach customer_note unchanged; two coupons and two line
        // items cover list output.
        CheckItem c = obj("{customerNote:'زنگ \\\"بزنید\\\"',billing:" + ADDR + ",shipping:" + SHIP + "}"
                + ",payment:{id:'bacs',title:'کارت'},shipment:{methodId:'flat_rate',title:'پست',cost:'20000'},"
                + "coupons:[{code:'off10'},{code:'takhfif50'}],lineItems:[" + LINE + "," + LINE2 + "]}", CheckItem.class);
        // Mapping: the payment id becomes payment_method, the shipment one shipping_lines entry
        // with its cost as total, coupons become coupon_lines codes, and line items become
        // product_id, variation_id and quantity.
        same("{payment_method:'bacs',payment_method_title:'کارت',customer_note:'زنگ \\\"بزنید\\\"',billing:" + ADDR + ","
                + "shipping:" + SHIP + "},"
                + "coupon_lines:[{code:'off10'},{code:'takhfif50'}],shipping_lines:[{method_id:'flat_rate',method_title:'پست',total:'20000'}],"
                + "line_items:[{product_id:107,variation_id:0,quantity:2},{product_id:102,variation_id:1021,quantity:1}]}",
                body(JsonParser.setOrder(c)));

        // Only the filled fields go out, so empty ones don't overwrite the store's.
        Customer cu = new Customer();
        // An empty customer still sends empty billing and shipping objects.
        same("{billing:{},shipping:{}}", body(JsonParser.putCustomer(cu)));
        // setDetails fills first name, company and email and leaves last name and phone empty, so
        // only first_name and email appear at the top, with company under billing.
        cu.setDetails("علی", "", "co", "a@x.com", "");
        cu.setCity("تهران");
        cu.setAddress("خیابان");
        same("{first_name:'علی',email:'a@x.com',billing:{city:'تهران',company:'co'},shipping:{address_1:'خیابان'}}",
                body(JsonParser.putCustomer(cu)));
    }
}
