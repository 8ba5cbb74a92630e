/*
 * Each test gets its own Backend, and its address goes into system properties before the test
 * starts any activity. Every wait idles Robolectric's main looper in a loop, because replies are
 * delivered on that looper while the network runs on other threads. The helpers drive screens the
 * way a user would. They follow started intents by launching the target activity themselves, since
 * Robolectric only records a startActivity call. After each test the shared request queue is
 * stopped before the backend.
 */
package kr.co.alvavex.study_check;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.dialog.PopupDialog;
import app.exam.image.NetworkManager;
import backend.Backend;
import kr.co.alvavex.study_check.login.LoginActivity_;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, the host settings pointed at
 * it, and the moves of a user (type, click, wait for the server, follow the next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().start();
        // These are set before any activity exists, so requests the app builds later go to this
        // test's backend.
        System.setProperty("api.base.url", backend.url());
        System.setProperty("auth.base.url", backend.url() + "/join/auth/");
    }

    @After
    public void stopBackend() {
        // requestQueue is static and stays null if no request was ever sent. Stopping it ends its
        // dispatcher threads before the server they talk to goes away.
        if (NetworkManager.requestQueue != null) {
            NetworkManager.requestQueue.stop();
        }
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because idle() runs due callbacks without advancing the
        // looper's clock. The 10 ms sleep gives the network threads time to post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request the app sent has had its answer handled. */
    public static void waitForReplies() {
        waitFor(() -> {
            int[] pending = {0};
            // cancelAll is used here only to count. pending starts at 0, so pending[0]++ < 0 is
            // false for every request and nothing is cancelled. The count ends up as the number of
            // requests the queue still holds.
            NetworkManager.requestQueue.cancelAll(request -> pending[0]++ < 0);
            return pending[0] == 0;
        });
    }

    /** Waits until this many requests reached the path in all. */
    public void waitForHits(String path, int count) {
        // A hit is counted when the request reaches the backend, which is before the app has
        // handled the reply.
        waitFor(() -> backend.hits.getOrDefault(path, 0) >= count);
        // One more looper pass, so that a reply delivered in the meantime gets handled.
        waitFor(() -> true);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, and the idle then
        // runs whatever those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Waits for the activity to start another one, then starts that one as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        String started = intent.getComponent().getClassName();
        // Passing Activity.class accepts whatever activity was started.
        if (type != Activity.class && !started.equals(type.getName())) {
            throw new AssertionError("started " + started);
        }
        try {
            return start((Class<T>) Class.forName(started), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextIntent(Activity from) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes each intent it returns. A permission request recorded as
        // a started activity is therefore consumed, and the loop polls for the next intent.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction()));
        return intent[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Idling after the click runs any work the click posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a dialog of this type to show and returns the last one showing. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Dialog> T dialog(Class<T> type) {
        Object[] shown = new Object[1];
        waitFor(() -> {
            shown[0] = null;
            // The loop has no break, so when several matching dialogs are showing, the last one in
            // getShownDialogs order wins.
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        return (T) shown[0];
    }

    /** Waits for a popup (PopupDialog) to show and returns it. */
    public static PopupDialog popup() {
        return dialog(PopupDialog.class);
    }

    /** The message of the popup showing. */
    public static String popupMessage() {
        return ((TextView) popup().findViewById(R.id.sub_content)).getText().toString();
    }

    /** Clicks a button (R.id.ok or R.id.cancel) of the popup showing. */
    public static void clickPopup(int button) {
        popup().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as a user would; returns the main screen once its first screen is loaded. */
    public Activity login(String id, String password) {
        LoginActivity_ login = start(LoginActivity_.class);
        type(login, R.id.member_id, id);
        type(login, R.id.member_passwd, password);
        click(login, R.id.btn_login);
        // next launches BaseMainActivity_ only after the login reply has made the login screen
        // start it.
        Activity main = next(login, kr.co.alvavex.study_check.base.BaseMainActivity_.class);
        waitForReplies();
        return main;
    }
}
