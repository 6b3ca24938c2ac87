/*
 * Tests the login screen after the operator step. A good login opens the home screen and saves the
 * customer as the session. A wrong password shows the server's text as a toast and opens no
 * screen. A missing password is caught before any request is sent.
 */
package bellefen.com.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import bellefen.com.customerapp.Model.UserModel;
import bellefen.com.customerapp.Sharedpreferences.SaveAppData;

public class LoginActivityTest extends ScreensTest {
    @Test
    public void customerLogsInAndIsSavedAsTheSession() throws Exception {
        LoginActivity activity = login("OP200", "arun@example.com", "arun123");
        nextScreen(activity, HomeActivity.class);
        // Binds the preferences so that getLoginData reads what the login saved.
        SaveAppData.getSessionDataInstance();
        UserModel customer = SaveAppData.getLoginData();
        assertEquals("7", customer.getCust_id());
        assertEquals("Arun", customer.getFirst_name());
        assertEquals("9988776655", customer.getMobile_no());
    }

    @Test
    public void wrongPasswordShowsTheReplyAndOpensNothing() throws Exception {
        LoginActivity activity = login("OP100", "ravi@example.com", "arun123");
        assertEquals("Invalid Email or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsAskedFor() throws Exception {
        LoginActivity activity = nextScreen(searchOperator("OP100"), LoginActivity.class);
        activity.et_email.setText("ravi@example.com");
        // No wait is needed, because the empty-field check shows its toast synchronously inside
        // the click.
        activity.btn_login.performClick();
        assertEquals("Please Enter Email and Password", ShadowToast.getTextOfLatestToast());
    }
}
