/*
 * Drives login from the splash onward and checks the session the app keeps afterwards. loginScreen
 * grants the phone permission, starts the splash and follows it to the login activity. logIn types
 * both fields, taps the button and returns the intent the screen started next. Each test builds on
 * these two helpers, then changes the backend's tokens, failure counts or data to provoke a reply.
 * It then reads WsApplication's member and session id, the stored preferences and the backend's
 * hit counts per path.
 */
package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.exam.fragment.ExamListFragment;
import common.util.data.PrefUtil;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import kr.co.alvavex.study_check.login.LoginActivity_;
import kr.co.alvavex.study_check.login.WsSplash_;

/** Login, auto-login and the session (token refresh, re-login, forced update). */
public class LoginTest extends AppTest {

    /** The app from its launcher to the login screen, the phone permission already allowed. */
    public LoginActivity_ loginScreen() {
        // Granted before the splash is started, so the permission is already in place when the
        // splash first runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return next(start(WsSplash_.class), LoginActivity_.class);
    }

    /**
     * The returned intent is whatever the login screen started once the server replied, so callers
     * read its component to see where login led. Later tests pass it to start the main activity.
     */
    public Intent logIn(LoginActivity_ login, String id, String password) {
        type(login, R.id.member_id, id);
        type(login, R.id.member_passwd, password);
        click(login, R.id.btn_login);
        return nextIntent(login);
    }

    @Test
    public void loggingInKeepsTheMemberAndOpensTheMainScreen() {
        LoginActivity_ login = loginScreen();
        Intent main = logIn(login, "student1", "study1234");
        // The member fields are filled after a successful login, so one login both leads to the
        // main screen and leaves WsApplication's member set.
        assertEquals(BaseMainActivity_.class.getName(), main.getComponent().getClassName());
        assertEquals("김학생", WsApplication.getMember().getMb_name());
        assertEquals("01012345678", WsApplication.getMember().getMb_phone());
        assertEquals("student1", WsApplication.getMember().getMb_Id());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity_ login = loginScreen();
        // The id is checked before the password, so the password message only shows once an id has
        // been typed.
        click(login, R.id.btn_login);
        assertEquals("아이디를 입력해 주세요.", latestToast());
        type(login, R.id.member_id, "student1");
        click(login, R.id.btn_login);
        assertEquals("비밀번호를 입력해 주세요.", latestToast());
        type(login, R.id.member_passwd, "wrong1234");
        click(login, R.id.btn_login);
        // The wrong password does reach the server, and its reply arrives later, so the toast is
        // awaited instead of asserted at once.
        waitForHits("/auth/token", 1);
        waitFor(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(latestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void autoLoginSkipsTheLoginScreenUntilTheLoginScreenShowsAgain() {
        LoginActivity_ login = loginScreen();
        // Ticking auto-login before logging in is what stores autoLogin as "Y".
        click(login, R.id.auto_login);
        logIn(login, "student1", "study1234");
        assertEquals("Y", PrefUtil.getPreference("autoLogin"));

        // With auto-login on, a fresh splash goes straight to the main screen and logs in again,
        // so the token path's count rises from one to two.
        assertEquals(BaseMainActivity_.class.getName(), nextIntent(start(WsSplash_.class)).getComponent().getClassName());
        assertEquals(2, (int) backend.hits.get("/auth/token"));

        // Merely showing the login screen turns auto-login off. The flag becomes "N" and the
        // stored id becomes the text "NULL", so the next splash stops at login again.
        start(LoginActivity_.class);
        assertEquals("N", PrefUtil.getPreference("autoLogin"));
        assertEquals("NULL", PrefUtil.getPreference("user_id"));
        next(start(WsSplash_.class), LoginActivity_.class);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestSentAgain() {
        Intent main = logIn(loginScreen(), "student1", "study1234");
        String firstToken = WsApplication.sessionId;
        // Every access token is stale and the next two refreshes fail, so the refresh is tried
        // three times. The list request that met the expired token is then sent once more, giving
        // two list hits.
        backend.expireAccessTokens();
        backend.failingRefreshes = 2;
        start(BaseMainActivity_.class, main);
        waitForHits("/auth/refresh", 3);
        waitForHits("/ws/exam/paper/list", 2);
        assertNotEquals(firstToken, WsApplication.sessionId);
        assertEquals(2, (int) backend.hits.get("/ws/exam/paper/list"));
        // The answer to the request sent again reaches the screen, though nobody asked again.
        waitForReplies();
        assertEquals(2, ExamListFragment.instance.tabsFragment.examAdapter.getCount());
    }

    @Test
    public void anUnknownTokenSendsTheUserBackToLogin() {
        Intent main = logIn(loginScreen(), "student1", "study1234");
        // With no token known at all, the reply is the not-authenticated popup rather than a
        // refresh, and confirming it leads back to login.
        backend.accessTokens.clear();
        BaseMainActivity_ screen = start(BaseMainActivity_.class, main);
        waitForHits("/ws/exam/paper/list", 1);
        assertEquals("인증된 회원이 아닙니다.", popupMessage());
        clickPopup(R.id.ok);
        Intent back = nextIntent(screen);
        assertEquals(LoginActivity_.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void anOlderAppIsAskedToUpdateOnAnyReply() {
        Intent main = logIn(loginScreen(), "student1", "study1234");
        // The server's appVersion is set to "2". Then the exam list's reply is enough to raise the
        // update popup, and confirming it views the appUrl from the same data.
        backend.data.addProperty("appVersion", "2");
        BaseMainActivity_ screen = start(BaseMainActivity_.class, main);
        waitForHits("/ws/exam/paper/list", 1);
        assertTrue(popupMessage().contains("새로운 업데이트가 있습니다."));
        clickPopup(R.id.ok);
        Intent store = nextIntent(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(backend.data.get("appUrl").getAsString(), store.getDataString());
    }
}
