/*
 * Lets the logged-in customer file a complaint. onCreateView fills the header from the saved login
 * data, hides the boxes and card fields, and starts loading complaint categories into the spinner.
 * GetComplaintCategoryDropdown puts a placeholder entry first, and picking a spinner row copies
 * that entry's id into getcatId. The submit button checks getcatId and the message text, and
 * AddComplaint then sends both with the customer id in a GET URL. On success it sets
 * ComplaintsListFragment.refreshed and moves Complaints.viewPager to page 0, so the list page
 * reloads when it becomes visible.
 */
package bellefen.com.customerapp.Fragments;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import bellefen.com.customerapp.Adapters.ComplaintsCategoryAdapter;
import bellefen.com.customerapp.Complaints;
import bellefen.com.customerapp.Model.ComplaintsCategoryModel;
import bellefen.com.customerapp.R;
import bellefen.com.customerapp.Sharedpreferences.SaveAppData;
import bellefen.com.customerapp.WsUrlConstants;
import bellefen.com.customerapp.volley.AppController;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class AddComplaintFragment extends Fragment {
    Spinner sp_compCat;
    TextView tv_addr, tv_boxes, tv_cardno, tv_mobile, tv_username;
    Button btn_add_comp;
    EditText et_comp_message;
    /**
     * Rebuilt on every category response; spinner position i maps to index i here because the
     * spinner adapter is built from this same list.
     */
    private ArrayList<ComplaintsCategoryModel> list_categories;
    ComplaintsCategoryAdapter comp_Catadapter;
    /**
     * Holds the id of the selected spinner entry; "Id" marks the placeholder row added first, and
     * "no category chosen" until categories load.
     */
    private String getcatId = "Id";
    ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_complaint_fragmen,
                container, false);
        sp_compCat = rootView.findViewById(R.id.sp_compCat);
        tv_username = rootView.findViewById(R.id.tv_username);
        tv_addr = rootView.findViewById(R.id.tv_addr);
        tv_mobile = rootView.findViewById(R.id.tv_mobile);
        tv_boxes = rootView.findViewById(R.id.tv_boxes);
        tv_cardno = rootView.findViewById(R.id.tv_cardno);
        btn_add_comp = rootView.findViewById(R.id.btn_add_comp);
        et_comp_message = rootView.findViewById(R.id.et_comp_message);
        // The category is checked before the message, so with neither set only the category toast
        // appears.
        btn_add_comp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The placeholder row carries the id "Id", so this catches "no category chosen".
                if (getcatId.equals("Id")) {
                    Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
                } else if (et_comp_message.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Enter Complaint message", Toast.LENGTH_SHORT).show();
                }
                else{
                    AddComplaint();
                }
            }
        });
        SaveAppData.getSessionDataInstance();
        String first_name = SaveAppData.getLoginData().getFirst_name();
        SaveAppData.getSessionDataInstance();
        tv_username.setText(first_name + "\nUCN No : " +
                SaveAppData.getLoginData().getCustom_customer_no());
        SaveAppData.getSessionDataInstance();
        String addr1 = SaveAppData.getLoginData().getAddr1();
        SaveAppData.getSessionDataInstance();
        tv_addr.setText(addr1 + "," + SaveAppData.getLoginData().getAddr2());
        SaveAppData.getSessionDataInstance();
        tv_mobile.setText(SaveAppData.getLoginData().getMobile_no());
        // These two views exist in the shared layout but are not filled on this screen.
        tv_boxes.setVisibility(View.GONE);
        tv_cardno.setVisibility(View.GONE);
        // Categories are fetched again each time the view is created, so the spinner starts on the
        // placeholder after a view rebuild.
        GetComplaintCategoryDropdown();
        return rootView;
    }

    private void AddComplaint() {
        try {

            // The dialog is shown before the request is queued, and every callback path below
            // dismisses it.
            final ProgressDialog progressdialog = new ProgressDialog(getActivity());
            progressdialog.setMessage("Please Wait....");
            progressdialog.show();
            SaveAppData.getSessionDataInstance();
            // The URL is built by swapping placeholder tokens from WsUrlConstants. Only the
            // message is Uri-encoded, because it is free text going into the URL; the customer id
            // and getcatId, read at click time, are inserted as they are.
            String appServerUrl = WsUrlConstants.Customer_Complaints.replace(WsUrlConstants.Customerid, SaveAppData.getLoginData().getCust_id())
                    .replace(WsUrlConstants.Custcomplaint, Uri.encode(et_comp_message.getText().toString()))
                    .replace(WsUrlConstants.Custcomp_cat, getcatId);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.GET, appServerUrl, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            try {
                                // A missing "message" key makes getString throw; the catch then
                                // only dismisses the dialog, so the refresh flag and page switch
                                // are skipped.
                                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                                progressdialog.dismiss();
                                // The flag is set before the page switch, so the list fragment
                                // sees it when it is told it is visible.
                                ComplaintsListFragment.refreshed = true;
                                Complaints.viewPager.setCurrentItem(0);
                                et_comp_message.setText("");
                                // Moving back to position 0 restores the placeholder row, so the
                                // next submit again requires a category.
                                sp_compCat.setSelection(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressdialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressdialog.dismiss();
                    Toast.makeText(getActivity(), "Failed to insert data", Toast.LENGTH_SHORT).show();

                }

            });
            // Each attempt waits 7500 ms, with Volley's default retry count and backoff
            // multiplier.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request runs on the app-wide queue, and Volley delivers both callbacks on the
            // main thread, so the views can be touched directly there.
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ShowSnackBarAlert(String str_msg) {
        Snackbar snackbar = Snackbar
                .make(scrollView, str_msg, Snackbar.LENGTH_LONG);

        snackbar.show();
    }

    private void GetComplaintCategoryDropdown() {
        try {
            final ProgressDialog progressdialog = new ProgressDialog(getActivity());
            progressdialog.setMessage("Please Wait....");
            progressdialog.show();
            String appServerUrl = WsUrlConstants.CustomercategoriesUrl;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.GET, appServerUrl, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            try {
                                // A fresh list replaces any earlier one, so repeated loads do not
                                // stack entries.
                                list_categories = new ArrayList<>();
                                Iterator<String> iterator = response.keys();
                                // The placeholder must be at index 0 because the submit check and
                                // the reset to selection 0 both rely on its "Id" value.
                                ComplaintsCategoryModel placeholderCategory = new ComplaintsCategoryModel();
                                placeholderCategory.setCategory("Select Complaint Category");
                                placeholderCategory.setId("Id");
                                list_categories.add(placeholderCategory);
                                while (iterator.hasNext()) {
                                    String id = iterator.next();
                                    // The category response mixes status keys with data keys; for
                                    // example {"message":..,"text":..,"1":{..},"2":{..}} yields
                                    // the placeholder plus two categories.
                                    if (!id.equalsIgnoreCase("message") && !id.equalsIgnoreCase("text")) {

                                        ComplaintsCategoryModel categoryData = new Gson().fromJson(response.getJSONObject(id).toString(),
                                                new TypeToken<ComplaintsCategoryModel>() {
                                                }.getType());
                                        list_categories.add(categoryData);
                                    }

                                }
                                 // The adapter wraps list_categories itself, so the listener below
                                 // can index the list by spinner position.
                                 comp_Catadapter = new ComplaintsCategoryAdapter(getActivity(), list_categories);
                                sp_compCat.setAdapter(comp_Catadapter);
                                sp_compCat.setSelection(0);
                                // Until a selection event fires, getcatId keeps its initial "Id"
                                // value, which the submit check treats as no choice.
                                sp_compCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        ComplaintsCategoryModel complaintsCategoryModel = list_categories.get(i);
                                       getcatId = complaintsCategoryModel.getId();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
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
                    // A network failure leaves the spinner without an adapter, so getcatId stays
                    // "Id" and submit keeps asking for a category.
                    Toast.makeText(getActivity(), "Failed to insert data", Toast.LENGTH_SHORT).show();

                }

            });
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
