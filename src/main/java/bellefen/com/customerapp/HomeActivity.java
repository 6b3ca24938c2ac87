/*
 * Opens one of three screens from the home layout's buttons, using a single click listener that
 * picks the target activity from the clicked view's id.
 */
package bellefen.com.customerapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The screen after login: one button for each of the customer's screens.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        View.OnClickListener openScreen = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the complaints and update-mobile ids are matched explicitly. Every other
                // id, including the payment-history button, falls through to PaymentHistory, so a
                // new button needs its own branch here.
                Class<?> screen = view.getId() == R.id.btn_complaints ? Complaints.class
                        : view.getId() == R.id.btn_update_mobile ? UpdateMobileNumber.class : PaymentHistory.class;
                startActivity(new Intent(HomeActivity.this, screen));
            }
        };
        findViewById(R.id.btn_complaints).setOnClickListener(openScreen);
        findViewById(R.id.btn_update_mobile).setOnClickListener(openScreen);
        findViewById(R.id.btn_payment_history).setOnClickListener(openScreen);
    }
}
