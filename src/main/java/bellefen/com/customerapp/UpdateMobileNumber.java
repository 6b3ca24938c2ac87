/*
 * Lets a logged-in customer change their stored mobile number. onCreate fills the field from the
 * session's UserModel and checks input on click. UpdateMobilenumber then fills the Customerupdate
 * URL built by SearchOperatorCode and sends it as a GET. A success reply writes the new number
 * back into the saved login data and starts loading an interstitial ad, which showInterstitial
 * displays once onAdLoaded fires. mInterstitialAd is shared by the response callback and
 * showInterstitial, so showInterstitial relies on the callback having assigned it.
 */
package bellefen.com.customerapp;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import bellefen.com.customerapp.Model.UserModel;
import bellefen.com.customerapp.Sharedpreferences.SaveAppData;
import bellefen.com.customerapp.volley.AppController;

import org.json.JSONObject;

public class UpdateMobileNumber extends AppCompatActivity {
    EditText et_mobileno;
    Button btn_update;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile_number);
        et_mobileno = findViewById(R.id.et_mobileno);
        // The returned instance is discarded; the same call comes before each getLoginData and
        // saveOperatorLoginData use in this file.
        SaveAppData.getSessionDataInstance();
        // Prefills the current number so the user edits it instead of retyping it.
        et_mobileno.setText(SaveAppData.getLoginData().getMobile_no());
        btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run on the trimmed text. Empty text gets one message and fewer than 10
                // characters another, so "98765" is rejected while any 10 or more characters go
                // through.
                if (et_mobileno.getText().toString().trim().length() == 0) {
                    Toast.makeText(UpdateMobileNumber.this, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    if (et_mobileno.getText().toString().trim().length() != 0) {
                        if (et_mobileno.getText().toString().trim().length() < 10) {
                            Toast.makeText(UpdateMobileNumber.this, "Mobile Number must have 10 digits", Toast.LENGTH_SHORT).show();
                        } else {
                            UpdateMobilenumber();
                        }
                    }
                }
            }
        });
        setTitle("Update Mobile Number");
        // Shows the Up arrow; a press on it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
   

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Up just closes this screen and returns to the activity that started it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void UpdateMobilenumber() {
        try {
            final ProgressDialog progressdialog = new ProgressDialog(UpdateMobileNumber.this);
            progressdialog.setMessage("Please Wait....");
            progressdialog.show();
            SaveAppData.getSessionDataInstance();
            final String mobile = et_mobileno.getText().toString().trim();
            // Fills the template by text replacement. Customerupdate was built with the current
            // Customerid and CustmobileNumber values as its query values, so replacing those
            // strings puts in the logged-in cust_id and the encoded number. If a template ended
            // ?cust_id=X&mobile=Y, customer 42 and 9876543210 would give
            // ?cust_id=42&mobile=9876543210. replace changes every match, including any inside the
            // base URL.
            String url = WsUrlConstants.Customerupdate.replace(WsUrlConstants.Customerid, SaveAppData.getLoginData().getCust_id()).replace(WsUrlConstants.CustmobileNumber, Uri.encode(mobile));
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            try {
                                // The reply needs "message" and "text"; a missing key throws into
                                // the catch below, which only logs and dismisses, so no toast
                                // appears.
                                if (response.getString("message").equals("success")) {
                                    Toast.makeText(UpdateMobileNumber.this, response.getString("text"), Toast.LENGTH_SHORT).show();

                                    SaveAppData.getSessionDataInstance();
                                    UserModel loginModel = SaveAppData.getLoginData();
                                    // Only the number changes; saving the model back lets later
                                    // reads of the login data see it.
                                    loginModel.setMobile_no(mobile);
                                    SaveAppData.getSessionDataInstance();
                                    SaveAppData.saveOperatorLoginData(loginModel);

                                    // A new ad object is created after each successful update and
                                    // replaces any earlier one in the field.
                                    mInterstitialAd = new InterstitialAd(UpdateMobileNumber.this);
                                    // set the ad unit ID
                                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                                    AdRequest adRequest = new AdRequest.Builder()
                                            .build();

                                    // Load ads into Interstitial Ads
                                    mInterstitialAd.loadAd(adRequest);

                                    // Set right after loadAd in the same main-thread callback,
                                    // before the asynchronous load can report back.
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            showInterstitial();
                                        }
                                    });


                                } else {
                                    Toast.makeText(UpdateMobileNumber.this, response.getString("text"), Toast.LENGTH_SHORT).show();
                                }
                                // Reached for both reply outcomes; the catch below dismisses
                                // instead when a JSON read throws first.
                                progressdialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressdialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressdialog.dismiss();
                            Toast.makeText(UpdateMobileNumber.this, "Failed to Update", Toast.LENGTH_SHORT).show();
                        }
                    });
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    7500,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
