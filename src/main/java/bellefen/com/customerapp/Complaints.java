/*
 * Hosts a two-page ViewPager whose adapter creates the history fragment for position 0 and the
 * raise-complaint fragment for position 1, and titles the pages to match. The pager sits in a
 * public static field so code outside the activity can switch pages. Each onCreate reassigns that
 * field.
 */
package bellefen.com.customerapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import bellefen.com.customerapp.Fragments.AddComplaintFragment;
import bellefen.com.customerapp.Fragments.ComplaintsListFragment;

/**
 * The complaints screen: page 0 is the customer's complaint history, page 1 raises a complaint.
 */
public class Complaints extends AppCompatActivity {
    public static ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ComplaintsListFragment() : new AddComplaintFragment();
            }

            @Override
            public int getCount() {
                // Must agree with getItem and getPageTitle, which treat every position other than
                // 0 as the raise page.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Complaint History" : "Raise Complaint";
            }
        });
        setTitle("Complaints");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen and goes back to the screen before it. Every
        // other item falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
