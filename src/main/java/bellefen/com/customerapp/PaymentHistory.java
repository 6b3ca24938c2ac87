/*
 * Loads the logged-in customer's payments once, when the screen is created, and shows them in a
 * vertical list. The customer id comes from the session saved at login and is put into the
 * payment-history URL. The GET goes through the shared Volley queue behind a progress dialog. On a
 * success reply, every key other than message and text is parsed into a PaymentHistoryDataModel,
 * and the payments and their invoice numbers go to PaymentHistoryAdapter; otherwise the no-records
 * label is shown.
 */
package bellefen.com.customerapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import bellefen.com.customerapp.Adapters.PaymentHistoryAdapter;
import bellefen.com.customerapp.Model.PaymentHistoryDataModel;
import bellefen.com.customerapp.Sharedpreferences.SaveAppData;
import bellefen.com.customerapp.volley.AppController;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Shows the customer's payment history.
 */
public class PaymentHistory extends AppCompatActivity {
    RecyclerView rv_paymentHistory;
    TextView tv_Norecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        rv_paymentHistory = findViewById(R.id.rv_paymentHistory);
        tv_Norecords = findViewById(R.id.tv_Norecords);
        rv_paymentHistory.setLayoutManager(new LinearLayoutManager(this));
        setTitle("Payment History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after the list and the label are bound above, because the reply handler writes
        // to both.
        getPaymentHistory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getPaymentHistory() {
        final ProgressDialog progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        // Binds the preferences before getLoginData reads them. A customer must already be saved,
        // or there is no id to put into the URL.
        SaveAppData.getSessionDataInstance();
        String appServerUrl = WsUrlConstants.Customer_Payment_History.replace(WsUrlConstants.Customerid,
                SaveAppData.getLoginData().getCust_id());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.GET, appServerUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressdialog.dismiss();
                            // Unlike the login check, this one ignores case, so SUCCESS is
                            // accepted too.
                            if (response.getString("message").equalsIgnoreCase("success")) {
                                ArrayList<PaymentHistoryDataModel> list_payments = new ArrayList<>();
                                // Kept parallel to list_payments: entry i is the invoice of
                                // payment i.
                                ArrayList<String> invoiceStrings = new ArrayList<>();
                                Iterator<String> iterator = response.keys();
                                while (iterator.hasNext()) {
                                    String id = iterator.next();
                                    // The reply mixes status keys with one object per payment. For
                                    // example, keys message, text, a and b give two rows, in the
                                    // order keys() returns them.
                                    if (!id.equalsIgnoreCase("message") && !id.equalsIgnoreCase("text")) {
                                        PaymentHistoryDataModel datamodel = new Gson().fromJson(response.getJSONObject(id).toString(),
                                                PaymentHistoryDataModel.class);
                                        list_payments.add(datamodel);
                                        invoiceStrings.add(datamodel.getinvoice());
                                    }
                                }
                                // A success reply with no payment keys still installs an empty
                                // adapter and hides the label, so the screen shows neither rows
                                // nor the message.
                                rv_paymentHistory.setAdapter(new PaymentHistoryAdapter(PaymentHistory.this, list_payments, invoiceStrings));
                                tv_Norecords.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(PaymentHistory.this, "No History Found", Toast.LENGTH_SHORT).show();
                                tv_Norecords.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the no-records label as it was and shows only the
                // toast.
                progressdialog.dismiss();
                Toast.makeText(PaymentHistory.this, "Failed to load data", Toast.LENGTH_SHORT).show();
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }
}
