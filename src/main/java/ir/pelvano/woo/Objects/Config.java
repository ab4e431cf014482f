/*
 * Holds app-wide settings in mutable static fields that every screen shares: colours, texts,
 * links, feature flags, banner and list content, and the checkout field map. Only the strings and
 * flags get values when the class loads. The lists stay null and checkouts stays unset until
 * defaultValues and setDefCheckouts run or other code assigns them, so readers must call those
 * first or check for null.
 */
package ir.pelvano.woo.Objects;

import java.util.ArrayList;
import java.util.HashMap;

public class Config {
    public  static  String primaryColor = "";
    public static  String secondaryColor = "";
    public static  String logoUrl = "";
    public  static  String appName = "";
    public  static  String copyRightText = "";
    public static boolean isThereMarvelous = true;
    public  static boolean isThereDokan = false;
    public  static boolean isThereNews = true;
    public  static boolean isThereWelcome = true;

    public  static  String rulesUrl = "" ;
    public  static  String aboutUsUrl = "" ;
    public  static  String contactUsUrl = "" ;

    public  static  String telegramUrl = "";
    public  static  String instagramUrl = "";

    public  static ArrayList<Simple> smallBanners = null ;

    public  static  ArrayList<Simple> bigBanners = null;

    public  static ArrayList<Simple> slides = null;
    public  static ArrayList<Simple> intros = null;


    public  static ArrayList<Simple> cats = null;



    public  static ArrayList<Simple> items = null;
    public  static ArrayList<Simple> tags = null;
    /**
     * Starts null; setDefCheckouts is the only shown code that creates it.
     */
    public static HashMap<String , String> checkouts;


/**
 * Replaces checkouts with a new map of twelve billing field keys, each given one of the codes req,
 * opt or rem as they stand; any earlier map and changes made to it are dropped.
 */
public static void setDefCheckouts() {
    checkouts = new HashMap<>();
    checkouts.put("first_name", "req");
    checkouts.put("last_name", "req");
    checkouts.put("company", "opt");
    checkouts.put("phone", "req");
    checkouts.put("email", "opt");
    checkouts.put("country", "rem");
    checkouts.put("state", "rem");
    checkouts.put("city", "req");
    checkouts.put("address_1", "req");
    checkouts.put("address_2", "rem");
    checkouts.put("postcode", "opt");
    checkouts.put("comment", "opt");
    
}

    /**
     * Overwrites all seven lists with new ones that hold one shared Simple, so a change to that
     * entry through any list shows in every list; intros holds the same object four times, giving
     * it a size of four.
     */
    public static void defaultValues(){

        smallBanners = new ArrayList<>();
        bigBanners =  new ArrayList<>();
        slides = new ArrayList<>();

        intros = new ArrayList<>();
        cats = new ArrayList<>();
        items =new ArrayList<>();
          tags =new ArrayList<>();

        Simple simple = new Simple();
        simple.setIndex(0);
        simple.setId("123");
        simple.setValue("default");

        simple.setUrl("https://www.soorban.com/images/news/2022/03/1647069562_B3sW0.jpg");

        smallBanners.add(simple);
        bigBanners.add(simple);
        slides.add(simple);
        intros.add(simple);intros.add(simple);intros.add(simple);intros.add(simple);
        cats.add(simple);
        items.add(simple);
        tags.add(simple);
    }



}
