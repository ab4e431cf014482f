/*
 * Room type converters that store complex fields as single text columns. Dates are stored as
 * ISO-8601 text, and lists, maps and nested objects are stored as JSON written and read by Gson.
 * Each type has one method that turns it into text and one that turns it back, and Room picks the
 * pair by the Java type of the entity field. A new Gson is built on each call, so the methods
 * share no state.
 */
package ir.pelvano.woo.Room;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Shipment;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;

public class DataBaseConvertors {


    @TypeConverter
    public static LocalDateTime fromTimestamp(String value) {
        // Null passes through in both directions. Non-null text must be in the ISO form that
        // toString produces below, or parse throws.
        return value == null ? null : LocalDateTime.parse(value);
    }

    @TypeConverter
    public static String dateToTimestamp(LocalDateTime date) {
        return date == null ? null : date.toString();
    }

    @TypeConverter
    public static ArrayList<String> fromStringToArray(String value) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds String elements.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for null input and throws JsonSyntaxException for malformed JSON.
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayListToString(ArrayList<String> list) {
        Gson gson = new Gson();
        // A null list becomes the JSON text null, which the reverse converter reads back as null.
        return gson.toJson(list);
    }

    @TypeConverter
    public static int[] fromStringToIntArray(String value) {
        // For example, the stored text [1,2,3] becomes an int array of three elements: 1, 2 and 3.
        Type listType = new TypeToken<int[]>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromIntArrayToString(int[] list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
    @TypeConverter
    public static HashMap<String,ArrayList<String>> fromStringToHashmapArray(String value) {
        // For example, {"a":["x","y"]} becomes a map with key a holding a two-element list.
        Type listType = new TypeToken<HashMap<String,ArrayList<String>>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromHashmapArrayToString(HashMap<String,ArrayList<String>> map) {
        Gson gson = new Gson();
        return gson.toJson(map);

    }

    @TypeConverter
    public static HashMap<String,String> fromStringToHashmap(String value) {
        Type listType = new TypeToken<HashMap<String,String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromHashMapToString(HashMap<String,String> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
    @TypeConverter
    public static Shipment fromStringToShipment(String value) {
        // By default Gson matches JSON keys to Shipment's field names. Renaming a field means its
        // value is no longer read from text that is already stored.
        Type listType = new TypeToken<Shipment>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromShipmentToString(Shipment shipment) {
        Gson gson = new Gson();
        return gson.toJson(shipment);
    }

    @TypeConverter
    public static Payment fromStringToPayment(String value) {
        Type listType = new TypeToken<Payment>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromPaymentToString(Payment payment) {
        Gson gson = new Gson();
        return gson.toJson(payment);
    }

    @TypeConverter
    public static DownloadItem fromStringToDownloadItem(String value) {
        Type listType = new TypeToken<DownloadItem>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromDownloadItemToString(DownloadItem downloadItem) {
        Gson gson = new Gson();
        return gson.toJson(downloadItem);
    }


    @TypeConverter
    public static ArrayList<Order> fromStringToOrderArray(String value) {
        // The whole order list lives in one column, so every save rewrites all of it.
        Type listType = new TypeToken<ArrayList<Order>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromOrderArrayToString(ArrayList<Order> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    @TypeConverter
    public static ArrayList<Coupon> fromStringToCouponArray(String value) {
        Type listType = new TypeToken<ArrayList<Coupon>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromCouponArrayToString(ArrayList<Coupon> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

}
