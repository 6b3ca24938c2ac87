/*
 * Shows payment records as RecyclerView rows, each with a date, an amount and an invoice.
 * onCreateViewHolder inflates a payment_history_list_item row, onBindViewHolder fills it from the
 * list given to the constructor, and getItemCount reports that list's size.
 */
package bellefen.com.customerapp.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bellefen.com.customerapp.Model.PaymentHistoryDataModel;
import bellefen.com.customerapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {
    ArrayList<PaymentHistoryDataModel> paymentsList;
    Context context;

    /**
     * Only the payment list and context are stored; the row count and contents come from
     * paymentsList alone.
     */
    public PaymentHistoryAdapter(Context ctx, ArrayList<PaymentHistoryDataModel> paymentsList, ArrayList<String> invoiceStrings) {
        this.paymentsList = paymentsList;
        context = ctx;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date, tv_Amountpaid,tv_invoice;

        public MyViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_Amountpaid = view.findViewById(R.id.tv_Amountpaid);
            tv_invoice = view.findViewById(R.id.tv_invoice);

        }
    }

    @Override
    public PaymentHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_history_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PaymentHistoryDataModel tag = paymentsList.get(position);
        holder.tv_date.setText(tag.getdateCreated());
        // The amount is shown as received, wrapped in the currency text, so 500 becomes
        // "Rs.500/-".
        holder.tv_Amountpaid.setText("Rs." + tag.getamount_paid() + "/-");
        holder.tv_invoice.setText(tag.getinvoice());
    }

    /**
     * Rounds a numeric string to two decimals with HALF_UP, so "12.345" gives "12.35" and "7"
     * gives "7.00"; a non-numeric string makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private String getroundedFigure(String unitprice) {
        BigDecimal bill = new BigDecimal(unitprice);
        BigDecimal roundedBill = bill.setScale(2, RoundingMode.HALF_UP);
        return String.valueOf(roundedBill);
    }
    @Override
    public int getItemCount() {
        return paymentsList.size();
    }

}
