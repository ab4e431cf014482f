/*
 * Collects the callback interfaces used to deliver results from NetworkCall and from other
 * screens. Most follow one shape: onSuccess with a parsed value and an error string. NetworkCall
 * always passes an empty error and skips the call entirely on failure. SearchCallBack and
 * PayShipInterface use onQueried instead; PayShipInterface delivers payments and shipments from
 * two requests.
 */
package ir.pelvano.woo.Networking;

import ir.pelvano.woo.Objects.Attr;
import ir.pelvano.woo.Objects.Blog;
import ir.pelvano.woo.Objects.Category;
import ir.pelvano.woo.Objects.Comment;
import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.SearchItem;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.Objects.Store;
import ir.pelvano.woo.Objects.Term;

import java.util.ArrayList;
import java.util.List;

public class WCB {

    public interface MainFragmentClickInterface {
        void buttonClicked();
    }

    public interface DBGetCallBack {
        void onSuccess(List<Product> products, String error);
    }

    public interface ErrorCallBack {
        void onSuccess(String error);
    }

    public interface CodeCallBack {
        void onSuccess(String code, String error);
    }

    public interface CategoriesCallBack {
        void onSuccess(ArrayList<Category> categories, String error);
    }

    public interface ProductCallBack {
        /**
         * NetworkCall uses this for both PRODUCT and VARIATION responses.
         */
        void onSuccess(ArrayList<Product> products, String error);
    }

    public interface AttributeCallBack {
        void onSuccess(ArrayList<Attr> attrs, String error);
    }

    public interface StoreCallback {
        void onSuccess(ArrayList<Store> stores, String error);
    }

    public interface CommentCallBack {
        void onSuccess(ArrayList<Comment> comments, String error);
    }

    public interface GetCustomerCallBack {
        void onSuccess(Customer customer, String error);
    }

    public interface PutCustomerCallBack {
        /**
         * From NetworkCall, result is always the fixed string "ok", sent only after the PUT
         * returned a 2xx status.
         */
        void onSuccess(String result, String error);
    }

    public interface BlogCallBack {
        void onSuccess(ArrayList<Blog> blogs, String error);
    }

    public interface TermCallBack {
        void onSuccess(ArrayList<Term> terms, String error);
    }

    public interface StringCallBack {
        /**
         * Carries the order key for ORDER, and the parsed value for ADD_COMMENT too.
         */
        void onSuccess(String order_key, String error);
    }

    public interface CouponCallBack {
        void onSuccess(ArrayList<Coupon> coupons, String error);
    }

    public interface SearchCallBack {
        void onQueried(ArrayList<SearchItem> list, String error);
    }

    public interface PayShipInterface {
        /**
         * list holds payments parsed from the first url; list2 holds shipments parsed from the
         * second.
         */
        void onQueried(ArrayList<Payment> list, ArrayList<Shipment> list2, String error);
    }
}
