/*
 * Drives the complaints screen end to end. Each test logs in under operator OP100 through the
 * operator and login screens, taps the home complaints button, and runs the main looper until the
 * replies arrive. It checks history rows and statuses, the no-history toast and label, a failed
 * reload, a raised complaint and the form's checks. Results are checked on the screen and in the
 * complaints the server stores for the customer.
 */
package bellefen.com.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import bellefen.com.customerapp.Fragments.ComplaintsListFragment;

public class ComplaintsTest extends ScreensTest {
    static Complaints openComplaints(String email, String password) throws InterruptedException {
        return openFromHome("OP100", email, password, R.id.btn_complaints, Complaints.class);
    }

    /** The raise-a-complaint page, once its categories have loaded. */
    static View addComplaintPage(Complaints activity) throws InterruptedException {
        // Takes index 1 of the fragment manager's list as the raise-complaint page. The pager also
        // creates that neighbour of page 0 at startup, so this works before the page is shown.
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        Spinner categories = page.findViewById(R.id.sp_compCat);
        // The categories load asynchronously. Five spinner entries mean the load has finished;
        // sending before then would find an empty spinner.
        waitFor(() -> categories.getCount() == 5);
        return page;
    }

    static void send(View page, int category, String message) {
        ((Spinner) page.findViewById(R.id.sp_compCat)).setSelection(category);
        ((TextView) page.findViewById(R.id.et_comp_message)).setText(message);
        page.findViewById(R.id.btn_add_comp).performClick();
    }

    @Test
    public void historyListsTheCustomersComplaintsWithTheirStatus() throws Exception {
        Complaints activity = openComplaints("ravi@example.com", "ravi123");
        RecyclerView list = activity.findViewById(R.id.rv_complaintsList);
        waitFor(() -> rowCount(list) == 3);
        assertEquals("Ticket No : T1001", rowText(list, 0, R.id.tv_ticketno));
        assertEquals("Pending", rowText(list, 0, R.id.tv_status));
        assertEquals("Processing", rowText(list, 1, R.id.tv_status));
        assertEquals("Completed", rowText(list, 2, R.id.tv_status));
    }

    @Test
    public void customerWithoutComplaintsSeesNoHistory() throws Exception {
        Complaints activity = openComplaints("meena@example.com", "meena123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_Norecords).getVisibility());
    }

    @Test
    public void failedReloadStopsTheRefreshSpinner() throws Exception {
        Complaints activity = openComplaints("ravi@example.com", "ravi123");
        waitFor(() -> rowCount(activity.findViewById(R.id.rv_complaintsList)) == 3);
        // Stopping the server makes the reload's request fail, so only the error path can end the
        // refresh.
        webServices.stop();
        SwipeRefreshLayout swipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(true);
        // Sets the fragment's static refreshed flag and sends the visibility hint again; the test
        // relies on this pair to start a second load.
        ComplaintsListFragment.refreshed = true;
        activity.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void raisedComplaintIsStoredAndListedAsPending() throws Exception {
        Complaints activity = openComplaints("ravi@example.com", "ravi123");
        RecyclerView list = activity.findViewById(R.id.rv_complaintsList);
        waitFor(() -> rowCount(list) == 3);
        Complaints.viewPager.setCurrentItem(1);
        View page = addComplaintPage(activity);
        send(page, 2, "No sound & no picture");
        waitFor(() -> rowCount(list) == 4);
        // The test uses customer 7 under OP100. Its fourth stored complaint is the new one, and
        // spinner index 2 was stored as category Billing.
        List<Map<String, String>> stored = webServices.customer("OP100", "7").complaints;
        assertEquals("Billing", stored.get(3).get("category"));
        assertEquals("No sound & no picture", stored.get(3).get("complaint"));
        assertEquals("Complaint registered, Ticket No T1005", ShadowToast.getTextOfLatestToast());
        // After a success the message field is cleared and the pager is back on the history page,
        // where the new ticket shows as Pending.
        assertEquals("", ((TextView) page.findViewById(R.id.et_comp_message)).getText().toString());
        assertEquals(0, Complaints.viewPager.getCurrentItem());
        assertEquals("Ticket No : T1005", rowText(list, 3, R.id.tv_ticketno));
        assertEquals("Pending", rowText(list, 3, R.id.tv_status));
    }

    @Test
    public void incompleteComplaintIsNotSent() throws Exception {
        Complaints activity = openComplaints("ravi@example.com", "ravi123");
        View page = addComplaintPage(activity);
        // Index 0 counts as no category even with a message. Index 1 with a blank message shows
        // that whitespace alone counts as no message.
        send(page, 0, "No signal");
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        send(page, 1, " ");
        assertEquals("Please Enter Complaint message", ShadowToast.getTextOfLatestToast());
        // Neither rejected send reached the server: the stored count stays at three.
        assertEquals(3, webServices.customer("OP100", "7").complaints.size());
    }
}
