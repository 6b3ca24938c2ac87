package bellefen.com.customerapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservices.WebServices;

/**
 * Runs the app's screens against the web services stand-in, one fresh stand-in per test. Its TLS
 * side runs on the JDK's own TLS, which Robolectric's Conscrypt provider would take over.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ScreensTest {
    WebServices webServices;

    @Before
    public void startWebServices() throws Exception {
        // Each test gets new web services, so data one test changes, such as a raised complaint,
        // cannot reach another.
        webServices = new WebServices().start();
    }

    @After
    public void stopWebServices() throws Exception {
        webServices.stop();
    }

    /** Runs the main looper, where Volley answers and the pager scrolls, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each wait has a 10 second limit.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets Volley's background threads progress. idleFor then runs what they
            // posted to the main looper, where replies are delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static BooleanSupplier toastOrNextScreen(Activity activity) {
        // The operator and login screens answer either with a toast or by opening a screen. peek
        // leaves the intent for nextScreen.
        return () -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null;
    }

    static int rowCount(RecyclerView list) {
        // The list has no adapter until the reply arrives, which counts as no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of a view in a list's row, once the row is laid out. */
    static String rowText(RecyclerView list, int position, int id) throws InterruptedException {
        // Only laid-out rows have holders, so the row is scrolled into view first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T nextScreen(Activity activity, Class<T> expected) {
        // This consumes the intent, so a second call for the same screen finds none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertTrue(intent.getComponent().getClassName().equals(expected.getName()));
        // setup runs create, start and resume, as the system would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The operator screen, with the code typed and sent, once it has answered. */
    static SearchOperatorCode searchOperator(String code) throws InterruptedException {
        SearchOperatorCode activity = Robolectric.setupActivity(SearchOperatorCode.class);
        activity.et_opcode.setText(code);
        activity.btn_checkopcode.performClick();
        waitFor(toastOrNextScreen(activity));
        return activity;
    }

    /** The login screen, with the credentials typed and sent, once it has answered. */
    static LoginActivity login(String code, String email, String password) throws InterruptedException {
        LoginActivity activity = nextScreen(searchOperator(code), LoginActivity.class);
        activity.et_email.setText(email);
        activity.et_password.setText(password);
        activity.btn_login.performClick();
        waitFor(toastOrNextScreen(activity));
        return activity;
    }

    /** Logs the customer in and opens a screen from the home screen's button. */
    static <T extends Activity> T openFromHome(String code, String email, String password, int button, Class<T> screen)
            throws InterruptedException {
        HomeActivity home = nextScreen(login(code, email, password), HomeActivity.class);
        home.findViewById(button).performClick();
        return nextScreen(home, screen);
    }
}
