/*
 * Looks up a typed operator code on a fixed web service and, on success, makes the returned op_url
 * the base for every endpoint the app calls, then opens LoginActivity. The button handler checks
 * the trimmed input and calls searchOperatorCode. That method sends a Volley GET. Its response
 * callback stores the base URL in WsUrlConstants and in default SharedPreferences under "BaseUrl",
 * then builds each endpoint URL from it. Several of those URLs carry WsUrlConstants fields as
 * query values, which UpdateMobileNumber later swaps for real values with String.replace, so the
 * base must be set before they are built.
 */
package bellefen.com.customerapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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

import bellefen.com.customerapp.volley.AppController;

import org.json.JSONObject;

public class SearchOperatorCode extends AppCompatActivity {
    EditText et_opcode;
    Button btn_checkopcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_operator_code);
        // Keeps the soft keyboard closed when the screen opens, so it does not cover the layout
        // before the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        et_opcode=findViewById(R.id.et_opcode);
        btn_checkopcode=findViewById(R.id.btn_checkopcode);
        btn_checkopcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String getOperator_Code=et_opcode.getText().toString().trim();
                // Whitespace-only input trims to length 0, so "   " shows the toast and sends no
                // request.
                if (getOperator_Code.length()!=0){
                    searchOperatorCode(getOperator_Code);
                }else {
                    Toast.makeText(SearchOperatorCode.this, "Please Enter Operator Code", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void searchOperatorCode(String getOperator_code) {
        // Final so both callbacks can dismiss it; it stays up from before queuing until a response
        // or error arrives.
        final ProgressDialog progressdialog=new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        // Uri.encode keeps spaces or & in the code from breaking the query; "a b" is sent as
        // op_code=a%20b.
        String url = "https://api.example/webservices/operator_info.php?op_code="+Uri.encode(getOperator_code);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject searchObj) {
                        try {
                            // Dismissed before parsing, so the dialog is gone even when a JSON
                            // read below throws and the catch only shows a toast.
                            progressdialog.dismiss();
                            // The operator record sits under key "0"; a missing key or a missing
                            // op_url throws JSONException before anything is stored, and the catch
                            // reports an invalid code.
                            JSONObject  inOBJ=searchObj.getJSONObject("0");
                            WsUrlConstants.setBaseEmployeeUrl(inOBJ.getString("op_url"));
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SearchOperatorCode.this.getBaseContext());
                            // apply() writes in the background; this keeps a copy of the base in
                            // default preferences alongside the value passed to WsUrlConstants.
                            sharedPreferences.edit().putString("BaseUrl", inOBJ.getString("op_url")).apply();
                            WsUrlConstants.setCategoriesUrl(WsUrlConstants.getBaseEmployeeUrl() + "get_comp_cat.php");
                            WsUrlConstants.setBusinessLogoUrl(WsUrlConstants.getBaseEmployeeUrl() + "business_info.php");
                            // Query values here are the current WsUrlConstants fields, inserted
                            // unencoded, so later code can find and replace them as text.
                            WsUrlConstants.setCustomerLogin(WsUrlConstants.getBaseEmployeeUrl() + "customer_login.php?email=" + WsUrlConstants.EMAIL + "&pwd=" + WsUrlConstants.PASSWORD);
                            WsUrlConstants.setCustomer_Complaints_History(WsUrlConstants.getBaseEmployeeUrl() + "customer_complaints_details.php?cust_id=" + WsUrlConstants.Customerid);
                            WsUrlConstants.setCustomer_Payment_History(WsUrlConstants.getBaseEmployeeUrl() + "customer_payment_details.php?cust_id=" + WsUrlConstants.Customerid);
                            WsUrlConstants.setCheckCustomerexistornot(WsUrlConstants.getBaseEmployeeUrl() + "check_cust_details.php?cust_id=" + WsUrlConstants.CUSTOMER_ID);
                            WsUrlConstants.setCustomerupdate(WsUrlConstants.getBaseEmployeeUrl() + "customer_update_details.php?cust_id=" + WsUrlConstants.Customerid + "&mobile=" + WsUrlConstants.CustmobileNumber);
                            WsUrlConstants.setCustomer_Complaints(WsUrlConstants.getBaseEmployeeUrl() + "customer_complaints_add.php?cust_id=" + WsUrlConstants.Customerid + "&complaint=" + WsUrlConstants.Custcomplaint + "&comp_cat=" + WsUrlConstants.Custcomp_cat);
                            // emp_id is fixed at 0; every other parameter comes from a
                            // WsUrlConstants field.
                            WsUrlConstants.setCustomercablePaymentUrl(WsUrlConstants.getBaseEmployeeUrl() + "make-a-payment.php?cust_id=" +
                                    WsUrlConstants.CUSTOMER_ID +
                                    "&emp_id=0" +
                                    "&amount=" + WsUrlConstants.AMOUNT +
                                    "&transactionType=" + WsUrlConstants.TRANSACTION_TYPE  +
                                    "&cheque_number=" + WsUrlConstants.CHEQUE_NUMBER +
                                    "&bank=" + WsUrlConstants.BANK_NAME+
                                    "&branch=" +WsUrlConstants.BRANCH_NAME+
                                    "&idate=" +WsUrlConstants.TRANSACTION_DATE +
                                    "&remarks=" + WsUrlConstants.REMARKS);

                            WsUrlConstants.setCustGetPendingAmount(WsUrlConstants.getBaseEmployeeUrl() + "get_customer_by_id.php?cust_id=" + WsUrlConstants.CUSTOMER_ID);
                            WsUrlConstants.setBusinessCustomerLogoUrl(WsUrlConstants.getBaseEmployeeUrl() + "business_info.php");
                            WsUrlConstants.setCustomercategoriesUrl(WsUrlConstants.getBaseEmployeeUrl() + "get_comp_cat.php");
                            // finish() after startActivity removes this screen from the back
                            // stack, so Back from login does not return here.
                            Intent login = new Intent(SearchOperatorCode.this,LoginActivity.class);
                            startActivity(login);
                            finish();


                        }catch (Exception e) {
                            // Any exception above lands here with the same message as a network
                            // error; steps before the failing line have already taken effect.
                            Toast.makeText(SearchOperatorCode.this, "Invalid Operator code", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes timeouts, HTTP error statuses and bodies that are not JSON
                        // here.
                        progressdialog.dismiss();
                        Toast.makeText(SearchOperatorCode.this, "Invalid Operator code", Toast.LENGTH_SHORT).show();
                    }
                });
        // Each attempt times out after 7500 ms, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared queue runs the request off the main thread and delivers both callbacks on the
        // main thread, which is why they can touch views and start activities.
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }
}
