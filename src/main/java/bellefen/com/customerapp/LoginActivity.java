/*
 * Checks that an email and a password were typed, then sends them in a GET to the operator's login
 * URL. The request goes through the shared Volley queue while a progress dialog covers the screen.
 * A success reply is parsed into a UserModel, stored as the session through SaveAppData, and
 * replaced by the home screen. Any other reply shows its text field as a toast, and a network
 * error shows a fixed failure message.
 */
package bellefen.com.customerapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import bellefen.com.customerapp.Model.UserModel;
import bellefen.com.customerapp.Sharedpreferences.SaveAppData;
import bellefen.com.customerapp.volley.AppController;

import org.json.JSONObject;

/**
 * Customer login with email and password; the customer returned is saved as the session.
 */
public class LoginActivity extends AppCompatActivity {
    EditText et_email, et_password;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is trimmed but the password is not, so spaces in a password are sent
                // as part of it. An email made only of whitespace counts as empty.
                String email = et_email.getText().toString().trim();
                String password = et_password.getText().toString();
                if (email.length() == 0 || password.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please Enter Email and Password", Toast.LENGTH_SHORT).show();
                } else {
                    customerLogin(email, password);
                }
            }
        });
    }

    private void customerLogin(String email, String password) {
        final ProgressDialog progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        // CustomerLogin is null until the operator screen sets it, so that step must run first.
        // Both values are URI-encoded so characters such as & or spaces cannot change the URL's
        // structure.
        String url = WsUrlConstants.CustomerLogin.replace(WsUrlConstants.EMAIL, Uri.encode(email))
                .replace(WsUrlConstants.PASSWORD, Uri.encode(password));
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressdialog.dismiss();
                            // The match on "success" is exact and case-sensitive. The customer
                            // object is read from the reply's key "0".
                            if (response.getString("message").equals("success")) {
                                UserModel userModel = new Gson().fromJson(response.getJSONObject("0").toString(), UserModel.class);
                                // Binds the shared preferences; without this call the static
                                // preferences field may still be null when the customer is saved.
                                SaveAppData.getSessionDataInstance();
                                SaveAppData.saveOperatorLoginData(userModel);
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                // Finishing takes login off the back stack, so pressing back on
                                // the home screen does not return here.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, response.getString("text"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressdialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                    }
                });
        // Each attempt waits 7500 ms. With Volley's default retry count and backoff multiplier,
        // the one retry waits 7500 + 7500 × 1 = 15000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }
}
