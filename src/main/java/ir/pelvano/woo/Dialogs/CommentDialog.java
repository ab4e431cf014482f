/*
 * Shows a form that takes a name, an email and a comment for a product and posts them to
 * G.ADD_COMMENT_URL. The submit handler stops at the first empty field with an error message.
 * Otherwise it packs the product ID and the three texts into a Simple and sends it with
 * NetworkCall. The callback treats any error text, or any reply other than "success", as failure:
 * it shows an error and keeps the dialog open. On success it shows a confirmation and dismisses
 * the dialog.
 */
package ir.pelvano.woo.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.Simple;
import ir.pelvano.woo.R;

public class CommentDialog extends Dialog {

    private Activity context;

    private Product product;
    EditText mail, comment, name;
    Button   submit;

    private NetworkCall networkCall;

    public CommentDialog(Activity context, int themeResId, Product product) {
        super(context, themeResId);
        this.context = context;
        this.product = product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        submit  = findViewById(R.id.submit_button);
        name    = findViewById(R.id.name);
        mail    = findViewById(R.id.email);
        comment = findViewById(R.id.comment);
        submit.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in the order name, email, comment, and only the first empty
                // one is reported; text made only of spaces counts as filled.
                if(name.getText().toString().isEmpty()){
                    WooDialog.showError(context,"خطا","لطفاً نام خود را وارد کنید");
                    return;
                }
                if(mail.getText().toString().isEmpty()){
                    WooDialog.showError(context, "خطا","لطفاً آدرس پست الکترونیکی خود را وارد کنید" );
                    return;
                }
                if(comment.getText().toString().isEmpty()){
                    WooDialog.showError(context, "خطا","لطفا ًنظر خود را بنویسید" );
                    return;
                }

                // Simple's general-purpose slots carry the form: index gets the product ID, id the
                // name, url the email and value the comment.
                Simple s = new Simple();
                s.setIndex(product.getProductID());
                s.setId(name.getText().toString());
                s.setUrl(mail.getText().toString());
                s.setValue(comment.getText().toString());

                new NetworkCall(context, s, G.ADD_COMMENT_URL,
                        "ADD_COMMENT", new WCB.StringCallBack() {
                    @Override
                    public void onSuccess(String string, String error) {
                        // Success needs both an empty error string and the exact reply "success";
                        // anything else keeps the form open so the user can try again.
                        if (!error.isEmpty() || !string.equals("success")) {
                            WooDialog.showError(
                                    context,
                                    "خطا",
                                    "مشکلی پیش آمده است لطفاً بعدا تلاش فرمایید"
                                                   );
                            return;

                        }
                        // The confirmation is shown through the activity before this dialog is
                        // dismissed.
                        WooDialog.showSuccess(context, "", "نظر شما ثبت گردید");
                        dismiss();

                    }


                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });


    }



}
