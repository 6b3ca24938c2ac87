/*
 * Logs in under operator OP100, opens payment history from the home screen, and checks either the
 * listed rows or the no-history toast and label.
 */
package bellefen.com.customerapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentHistoryTest extends ScreensTest {
    @Test
    public void customersPaymentsAreListed() throws Exception {
        PaymentHistory activity = openFromHome("OP100", "ravi@example.com", "ravi123", R.id.btn_payment_history, PaymentHistory.class);
        RecyclerView list = activity.rv_paymentHistory;
        waitFor(() -> rowCount(list) == 2);
        // Row 1 is the second payment. The amount is checked as the row displays it, Rs.350.00/-.
        assertEquals("2026-11-01", rowText(list, 1, R.id.tv_date));
        assertEquals("Rs.350.00/-", rowText(list, 1, R.id.tv_Amountpaid));
        assertEquals("INV-7002", rowText(list, 1, R.id.tv_invoice));
    }

    @Test
    public void customerWithoutPaymentsSeesNoHistory() throws Exception {
        PaymentHistory activity = openFromHome("OP100", "meena@example.com", "meena123", R.id.btn_payment_history, PaymentHistory.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.tv_Norecords.getVisibility());
    }
}
