/*
 * Robolectric tests of the operator code screen. A blank code and a code the web services do not
 * know each raise a toast and start no screen. A known code stores its base URL in the default
 * shared preferences, builds the login and category service URLs from it and moves on to the login
 * screen.
 */
package bellefen.com.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchOperatorCodeTest extends ScreensTest {
    @Test
    public void emptyCodeAsksForOneAndOpensNothing() {
        SearchOperatorCode activity = Robolectric.setupActivity(SearchOperatorCode.class);
        // Whitespace only, so the screen must treat a code that is blank after trimming as
        // missing.
        activity.et_opcode.setText("  ");
        activity.btn_checkopcode.performClick();
        assertEquals("Please Enter Operator Code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void knownCodeBuildsTheServiceUrlsAndOpensLogin() throws Exception {
        SearchOperatorCode activity = searchOperator("OP200");
        String base = "http://op200.example/cable/";
        assertEquals(base, PreferenceManager.getDefaultSharedPreferences(activity).getString("BaseUrl", null));
        // The login URL carries the fixed EMAIL and PASSWORD constants as its query.
        assertEquals(base + "customer_login.php?email=" + WsUrlConstants.EMAIL + "&pwd=" + WsUrlConstants.PASSWORD,
                WsUrlConstants.CustomerLogin);
        assertEquals(base + "get_comp_cat.php", WsUrlConstants.CustomercategoriesUrl);
        nextScreen(activity, LoginActivity.class);
    }

    @Test
    public void unknownCodeIsRefused() throws Exception {
        // OP999 is not in WebServices' operator map, so the lookup service answers 404 with "Not
        // Found".
        SearchOperatorCode activity = searchOperator("OP999");
        assertEquals("Invalid Operator code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
