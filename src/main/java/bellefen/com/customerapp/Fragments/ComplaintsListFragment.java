/*
 * Fetches the logged-in customer's complaint history and shows it in a vertical RecyclerView.
 * getComplaintsList builds a GET URL from the customer id and turns each response key other than
 * "message" and "text" into a ComplaintsDataModel. It then sets a new ComplaintsListAdapter over
 * the new list. When the response message is not "success", it shows the no-records label instead.
 * AddComplaintFragment writes the static refreshed flag, and setUserVisibleHint reads and clears
 * it.
 */
package bellefen.com.customerapp.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import bellefen.com.customerapp.Adapters.ComplaintsListAdapter;
import bellefen.com.customerapp.Model.ComplaintsDataModel;
import bellefen.com.customerapp.R;
import bellefen.com.customerapp.Sharedpreferences.SaveAppData;
import bellefen.com.customerapp.WsUrlConstants;
import bellefen.com.customerapp.volley.AppController;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Shows the customer's complaint history; pull-to-refresh and the refreshed flag both trigger a
 * reload.
 */
public class ComplaintsListFragment extends Fragment {
    RecyclerView rv_complaintsList;
    /**
     * Replaced with a new list on each successful load rather than cleared.
     */
    ArrayList<ComplaintsDataModel> list_complaints = new ArrayList<>();
    private ComplaintsListAdapter adapter_complaintsList;
    TextView tv_Norecords;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static so another fragment can request a reload without holding a reference to this one.
     */
    public static boolean refreshed = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // reload once after a new complaint was added
            if (refreshed) {
                // Cleared before loading, so showing the page again without a new complaint does
                // not reload.
                refreshed = false;
                getComplaintsList();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.complaints_fragment,
                container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        rv_complaintsList = rootView.findViewById(R.id.rv_complaintsList);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getComplaintsList();
                    }
                }
        );

        tv_Norecords = rootView.findViewById(R.id.tv_Norecords);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_complaintsList.setLayoutManager(mLayoutManager);

        // Loads once on creation; later loads come from swipe or the refreshed flag.
        getComplaintsList();
        return rootView;
    }

    private void getComplaintsList() {
        try {

            final ProgressDialog progressdialog = new ProgressDialog(getActivity());
            progressdialog.setMessage("Please Wait....");
            progressdialog.show();
            SaveAppData.getSessionDataInstance();
            String appServerUrl = WsUrlConstants.Customer_Complaints_History.replace(WsUrlConstants.Customerid,
                    SaveAppData.getLoginData().getCust_id());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.GET, appServerUrl, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // The dialog is dismissed first, so no later throw inside this try
                                // can leave it on screen.
                                progressdialog.dismiss();
                                list_complaints = new ArrayList<>();
                                Iterator<String> iterator = response.keys();
                                String message = response.getString("message");
                                // Both "message" and "text" must exist; a missing one throws into
                                // the catch below, which stops the refresh spinner.
                                String text = response.getString("text");
                                // The match ignores case, so "Success" also counts.
                                if (message.equalsIgnoreCase("success")) {
                                    while (iterator.hasNext()) {
                                        String id = iterator.next();

                                        // Status keys are skipped; every other key must hold a
                                        // JSON object, or getJSONObject throws into the catch
                                        // below.
                                        if (!id.equalsIgnoreCase("message") && !id.equalsIgnoreCase("text")) {

                                            ComplaintsDataModel datamodel = new Gson().fromJson(response.getJSONObject(id).toString(),
                                                    new TypeToken<ComplaintsDataModel>() {
                                                    }.getType());
                                            list_complaints.add(datamodel);
                                        }

                                    }
                                    // A new adapter is set on every load instead of updating the
                                    // old one, which resets scroll position.
                                    adapter_complaintsList = new ComplaintsListAdapter(getActivity(), list_complaints);
                                    rv_complaintsList.setAdapter(adapter_complaintsList);
                                    // The label is hidden on any success response, including one
                                    // with only the two status keys and so no rows.
                                    tv_Norecords.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // Any non-success message is treated as no history, and the
                                    // previous adapter stays attached behind the label.
                                    Toast.makeText(getActivity(), "No History Found", Toast.LENGTH_SHORT).show();
                                    tv_Norecords.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setRefreshing(false);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                // The swipe spinner is stopped here, because an exception skips
                                // the setRefreshing calls in both branches above.
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), "Failed to load data", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error dismisses the dialog and spinner but keeps whatever rows
                    // were shown before.
                    progressdialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Failed to insert data", Toast.LENGTH_SHORT).show();

                }

            });
            // The timeout is 7500 ms per attempt, with Volley's default retry count and backoff
            // multiplier, as in the add-complaint request.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
