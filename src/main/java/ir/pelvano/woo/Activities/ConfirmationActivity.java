/*
 * Verifies a one-time code for a customer handed over in the "customer" extra. The confirm button
 * sends the typed code and that customer to WooVolley.registerUser. The resend button is hidden at
 * first and calls WooVolley.reSendOtp once a 60-second countdown has run out. Tapping the phone
 * label closes the screen, and bottom navigation and the back menu item behave as on the other
 * activities.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

public class ConfirmationActivity extends AppCompatActivity {
    EditText confirmCode;
    Button confirmButton;
    /**
     * Read once in onCreate and passed unchanged to both the registration call and the resend
     * call.
     */
    Customer customer;
    Button resendButton;
    TextView timerTextView;
    CountDownTimer timer;
    TextView editPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        timerTextView=findViewById(R.id.timerTextView);
        editPhone=findViewById(R.id.edit_phone);
        confirmCode=findViewById(R.id.confirm_code);
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        resendButton=findViewById(R.id.resend_button);
        // Hidden so a new code can't be requested until the countdown's onFinish reveals it.
        resendButton.setVisibility(View.GONE);
        customer= (Customer) getIntent().getSerializableExtra("customer");
        // The typed code goes through StringFactory.englishSaz before sending. A new WooVolley is
        // made on each tap, so every tap sends its own request.
        confirmButton.setOnClickListener(view-> new WooVolley(ConfirmationActivity.this).registerUser(StringFactory.englishSaz(confirmCode.getText().toString()),customer));
        // Only finishes this activity, returning to whichever screen started it.
        editPhone.setOnClickListener(view->{
            finish();
        });
        resendButton.setOnClickListener(view->{
            new WooVolley(ConfirmationActivity.this).reSendOtp(customer);
        });

        // Runs 60000 ms in total and ticks every 1000 ms. The label shows whole seconds by integer
        // division, so 59400 ms left shows 59.
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                timerTextView.setText("ارسال مجدد کد بعد از " + (millisUntilFinished / 1000)+ " ثانیه ");
            }

            // Runs once when time is up: it shows the resend button and removes the countdown
            // label from the layout.
            public void onFinish() {
                resendButton.setVisibility(View.VISIBLE);
                timerTextView.setVisibility(View.GONE);
            }
        }.start();
        BottomNavigationView bnv = findViewById(R.id.bottom_navigation);

        // Same routing as the other screens: MainActivity with a "toWhere" tag, and no tag for
        // unlisted ids.
        bnv.setOnNavigationItemSelectedListener(menuItem -> {
            Intent directIntent = new Intent(ConfirmationActivity.this, MainActivity.class);
            switch (menuItem.getItemId()) {
                case R.id.home: {
                    directIntent.putExtra("toWhere", "home");
                    break;
                }
                case R.id.account: {
                    directIntent.putExtra("toWhere", "acc");
                    break;
                }
                case R.id.category: {
                    directIntent.putExtra("toWhere", "cat");
                    break;
                }
                case R.id.favorites: {
                    directIntent.putExtra("toWhere", "cart");
                    break;
                }
            }
            startActivity(directIntent);
            return true;
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wrapping, so its inflation interceptors reach this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_back from menu_back_only closes the screen with any exit transition.
        if(id == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep this screen's views updating after it is gone.
        timer.cancel();
        super.onDestroy();
    }
}
