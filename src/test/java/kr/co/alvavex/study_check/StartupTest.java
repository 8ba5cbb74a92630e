package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;

import app.dialog.PopupDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import kr.co.alvavex.study_check.login.LoginActivity_;
import kr.co.alvavex.study_check.login.WsSplash_;

/** Start-up from the launcher: permission, network, version check and the way to the login screen. */
public class StartupTest extends AppTest {

    /** The user allows the phone permission that the splash asks for. */
    public static void allowPhone(WsSplash_ splash) {
        // Checks that the splash asked for READ_PHONE_STATE first. It then grants the permission
        // in the shadow application before delivering the result, so a later permission check
        // agrees with the callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void startUpReachesTheLoginScreenWithItsGuideOnce() {
        WsSplash_ splash = start(WsSplash_.class);
        allowPhone(splash);
        LoginActivity_ login = next(splash, LoginActivity_.class);
        // Exactly one version request: start-up must not repeat the check on its way to login.
        assertEquals(1, (int) backend.hits.get("/ws/app/version"));
        // A second LoginActivity_ in the same test must not show the INTRO fragment again, so the
        // guide appears only on the first login screen.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("INTRO"));
        LoginActivity_ again = start(LoginActivity_.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("INTRO"));
    }

    @Test
    public void aNewerServerVersionAsksForTheUpdate() {
        // The test relies on 2 being above the app's own version code; otherwise no update popup
        // appears.
        backend.data.addProperty("appVersion", "2");
        WsSplash_ splash = start(WsSplash_.class);
        allowPhone(splash);
        assertTrue(popupMessage().contains("업데이트"));
        PopupDialog update = popup();
        update.findViewById(R.id.ok).performClick();
        Intent store = nextIntent(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(backend.data.get("appUrl").getAsString(), store.getDataString());
        // Cancel on the same popup ends the splash instead.
        update.findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
        // Waits 2.5 seconds of real time for any delayed start. Every activity started meanwhile
        // must then have no component, so only implicit intents such as the store link were sent
        // and no app screen was opened.
        long end = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > end);
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndEnds() {
        // Both wifi and mobile are set to DISCONNECTED in the shadow ConnectivityManager before
        // the splash starts, so its network check sees no connection.
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        WsSplash_ splash = start(WsSplash_.class);
        allowPhone(splash);
        // Runs the work posted to the main looper, such as the network popup, before the
        // assertions read it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("네트워크 상태를 확인해주세요.", popupMessage());
        clickPopup(R.id.ok);
        assertTrue(splash.isFinishing());
        // No hit on the version path proves that the splash stops before calling the backend.
        assertNull(backend.hits.get("/ws/app/version"));
    }

    @Test
    public void aRefusedPermissionOffersTheSettingsAndAsksAgainOnReturn() {
        // First round: refusing, then choosing cancel in the popup, ends the splash.
        WsSplash_ closed = start(WsSplash_.class);
        refusePhone(closed);
        clickPopup(R.id.cancel);
        assertTrue(closed.isFinishing());

        // Second round, with a fresh splash: OK in the denied popup opens this app's details page
        // in the system settings.
        WsSplash_ splash = start(WsSplash_.class);
        refusePhone(splash);
        assertEquals(splash.getString(R.string.permissionDenied), popupMessage());
        clickPopup(R.id.ok);
        Intent settings = nextIntent(splash);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The permission is granted while the user is away in settings, and then the settings
        // result is handed back. On return the splash must check again and, now that it is
        // granted, go on to login.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(splash).receiveResult(settings, 0, null);
        next(splash, LoginActivity_.class);
    }

    /**
     * Answers the last request with DENIED without granting anything in the application, so the
     * permission stays refused.
     */
    public static void refusePhone(WsSplash_ splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }
}
