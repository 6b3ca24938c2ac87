/*
 * Feeds a list of complaint categories to a spinner and shows only each category's name. The
 * constructor stores the caller's ArrayList itself, not a copy, so changes to that list appear
 * here once the adapter is notified.
 */
package bellefen.com.customerapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bellefen.com.customerapp.Model.ComplaintsCategoryModel;

import java.util.ArrayList;

/**
 * Spinner adapter: one row per complaint category, showing its name.
 */
public class ComplaintsCategoryAdapter extends BaseAdapter {
    ArrayList<ComplaintsCategoryModel> categoriesList;
    Context context;

    public ComplaintsCategoryAdapter(Context ctx, ArrayList<ComplaintsCategoryModel> categoriesList) {
        this.categoriesList = categoriesList;
        context = ctx;
    }

    @Override
    public int getCount() {
        return categoriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. The platform's
            // dropdown-item layout has a TextView as its root, which is what lets the next line
            // cast the whole view. BaseAdapter's getDropDownView delegates to getView, so the
            // closed and the open spinner use the same row.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(categoriesList.get(position).getCategory());
        return convertView;
    }
}
