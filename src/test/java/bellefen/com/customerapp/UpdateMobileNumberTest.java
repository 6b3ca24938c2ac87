/*
 * Robolectric tests of the screen that changes a signed-in customer's mobile number. Each test
 * first signs in from the home screen as Ravi of OP100. A valid ten-digit number is checked in
 * three places: the toast, the web services' customer record and the saved login data. An empty or
 * five-digit number gets its own toast and leaves the record unchanged.
 */
package bellefen.com.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import bellefen.com.customerapp.Sharedpreferences.SaveAppData;

public class UpdateMobileNumberTest extends ScreensTest {
    /**
     * Both tests start from this screen, signed in with Ravi's credentials, which WebServices
     * holds as customer "7" of OP100.
     */
    static UpdateMobileNumber openUpdate() throws InterruptedException {
        return openFromHome("OP100", "ravi@example.com", "ravi123", R.id.btn_update_mobile, UpdateMobileNumber.class);
    }

    @Test
    public void newNumberIsStoredOnTheServiceAndInTheSession() throws Exception {
        UpdateMobileNumber activity = openUpdate();
        // The field is prefilled with the mobile number that WebServices seeded for Ravi.
        assertEquals("9876543210", activity.et_mobileno.getText().toString());
        activity.et_mobileno.setText("9000011111");
        activity.btn_update.performClick();
        // Unlike the validation toasts in the other test, this toast follows the service's reply,
        // so the test waits for it before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile Number Updated Successfully", ShadowToast.getTextOfLatestToast());
        // customer_update_details.php stores the number only if it is exactly ten digits, so this
        // shows the request reached the service.
        assertEquals("9000011111", webServices.customer("OP100", "7").details.get("mobile_no"));
        SaveAppData.getSessionDataInstance();
        assertEquals("9000011111", SaveAppData.getLoginData().getMobile_no());
        // The InterstitialAd class in use always returns false from isLoaded, so no ad was
        // reported loaded.
        assertFalse(activity.mInterstitialAd.isLoaded());
        // The home (up) menu item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingOrShortNumberIsNotSent() throws Exception {
        UpdateMobileNumber activity = openUpdate();
        activity.et_mobileno.setText("");
        activity.btn_update.performClick();
        assertEquals("Please enter Mobile Number", ShadowToast.getTextOfLatestToast());
        activity.et_mobileno.setText("98765");
        activity.btn_update.performClick();
        assertEquals("Mobile Number must have 10 digits", ShadowToast.getTextOfLatestToast());
        // Ravi's number is unchanged, so neither invalid input was sent to the service.
        assertEquals("9876543210", webServices.customer("OP100", "7").details.get("mobile_no"));
    }
}
