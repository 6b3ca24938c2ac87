/*
 * Shows complaint records as RecyclerView rows. onCreateViewHolder inflates a complaints_list_item
 * row, and MyViewHolder looks up its text views once. onBindViewHolder then fills those views from
 * the record at the given position, and getItemCount reports how many rows there are. The adapter
 * reads the list it was given, not a copy.
 */
package bellefen.com.customerapp.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bellefen.com.customerapp.Model.ComplaintsDataModel;
import bellefen.com.customerapp.R;

import java.util.ArrayList;

public class ComplaintsListAdapter extends RecyclerView.Adapter<ComplaintsListAdapter.MyViewHolder> {
    /**
     * Held by reference, so adapter positions index straight into the caller's list.
     */
    ArrayList<ComplaintsDataModel> complaintsList;
    Context context;

    public ComplaintsListAdapter(Context ctx, ArrayList<ComplaintsDataModel> complaintsList) {
        this.complaintsList = complaintsList;
        context = ctx;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_uname, tv_ticketno, tv_compType, tv_comp_message, tv_status, tv_remarks, tv_createdon, tv_mobile,tv_area;
        ImageView img_call;

        public MyViewHolder(View view) {
            super(view);
            tv_uname = view.findViewById(R.id.tv_uname);
            tv_ticketno = view.findViewById(R.id.tv_ticketno);
            tv_compType = view.findViewById(R.id.tv_compType);
            tv_comp_message = view.findViewById(R.id.tv_comp_message);
            tv_status = view.findViewById(R.id.tv_status);
            tv_remarks = view.findViewById(R.id.tv_remarks);
            tv_createdon = view.findViewById(R.id.tv_createdon);
            tv_area = view.findViewById(R.id.tv_area);
            tv_mobile = view.findViewById(R.id.tv_mobile);

        }
    }

    @Override
    public ComplaintsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complaints_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every bind reads the current element at this position, so a recycled holder is fully
        // overwritten by the setText calls below.
        final ComplaintsDataModel tag = complaintsList.get(position);
        String status = tag.getComp_status();
        // Rows are recycled, so a null status clears the text left from an earlier row.
        if (status != null) {
            // Status codes map as "1" to Processing and "0" to Pending; any other non-null value,
            // such as "2" or "", shows Completed.
            if (status.equalsIgnoreCase("1")) {
                holder.tv_status.setText("Processing");
            } else if (status.equalsIgnoreCase("0")) {
                holder.tv_status.setText("Pending");
            } else {
                holder.tv_status.setText("Completed");
            }
        } else {
            holder.tv_status.setText("");
        }
        // Name and UCN share one view on two lines; a null getter result prints as "null" through
        // string concatenation.
        holder.tv_uname.setText(tag.getFirst_name()+"\nUCN No :  "+tag.getCustom_customer_no());
        holder.tv_ticketno.setText("Ticket No : "+tag.getComp_ticketno());
        holder.tv_compType.setText(" "+tag.getCategory());
        holder.tv_comp_message.setText(" "+tag.getComplaint());
        holder.tv_remarks.setText(" "+tag.getRemarks());
        holder.tv_createdon.setText(" "+tag.getCreated_date());
        holder.tv_mobile.setText(" "+tag.getMobile_no());
        // For address parts "A", "B" and "C" this shows "A,B ,C".
        holder.tv_area.setText(tag.getAddr1()+","+tag.getAddr2()+" ,"+tag.getAddr3());
    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

}
