/*
 * Exercises the settings and my-info screens after a login against the backend. Each test gets the
 * main activity from login, opens a tab through MainScreenTest.open, and follows the activity a
 * row starts with fromMyInfo. Results are checked in three places: the views, the preferences
 * saved through PrefUtil, and the backend's member records and hit counters. The phone test also
 * goes through the identity page loaded in a WebView, fetching it directly and passing its reply
 * back through the fragment's bridge.
 */
package kr.co.alvavex.study_check;

import static kr.co.alvavex.study_check.MainScreenTest.open;
import static kr.co.alvavex.study_check.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import app.register.fragment.AuthFragment;
import app.settings.PwCompleteScreen;
import backend.Backend;
import common.util.data.PrefUtil;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import kr.co.alvavex.study_check.login.LoginActivity_;
import kr.co.alvavex.study_check.setting.CouponActivity_;
import kr.co.alvavex.study_check.setting.PhoneUpdateActivity_;
import kr.co.alvavex.study_check.setting.PwModifyActivity_;

/**
 * Settings and my info after a real login: auto-login, logout, coupons, password and phone change.
 */
public class SettingsTest extends AppTest {

    public BaseMainActivity_ main(String id, String password) {
        // Casts the activity login returns. The credentials must match a member known to the
        // backend.
        return (BaseMainActivity_) login(id, password);
    }

    /** Taps a row of My info and follows the screen it starts. */
    public static <T extends android.app.Activity> T fromMyInfo(BaseMainActivity_ main, int row, Class<T> type) {
        // Opens the My info tab again on every call, so a row can be tapped more than once. next
        // then returns the activity the click started, of the given type.
        open(main, R.id.menuMyInfo).getView().findViewById(row).performClick();
        return next(main, type);
    }


    @Test
    public void theAutoLoginToggleIsSavedAndShownAsSaved() {
        BaseMainActivity_ main = main("newbie22", "hello5678");
        ToggleButton toggle = open(main, R.id.menuSetting).getView().findViewById(R.id.toggleAuto);
        toggle.performClick();
        // The preference stores Y and N as strings.
        assertEquals("Y", PrefUtil.getPreference("autoLogin"));
        // The toggle is taken from a newly opened settings tab, so its checked state reflects the
        // saved preference and not the view that was clicked.
        toggle = open(main, R.id.menuSetting).getView().findViewById(R.id.toggleAuto);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals("N", PrefUtil.getPreference("autoLogin"));
    }

    @Test
    public void logoutAfterItsConfirmOpensLoginWithTheSavedLoginCleared() {
        BaseMainActivity_ main = main("newbie22", "hello5678");
        View settings = open(main, R.id.menuSetting).getView();
        // Auto-login is switched on first, so the test can show that logout clears it back to N.
        settings.findViewById(R.id.toggleAuto).performClick();
        settings.findViewById(R.id.logout).performClick();
        assertEquals("로그아웃 하시겠습니까?", popupMessage());
        clickPopup(R.id.ok);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // The two flags together start login in a new task with the main activity cleared beneath
        // it, so back does not return to it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        next(main, LoginActivity_.class);
        assertEquals("N", PrefUtil.getPreference("autoLogin"));
        // Cleared credentials are stored as the text NULL, not removed.
        assertEquals("NULL", PrefUtil.getPreference("user_id"));
        assertEquals("NULL", PrefUtil.getPreference("user_pw"));
    }

    @Test
    public void couponsListWithTheTeacherAndUseExtendsTheUseEndDate() {
        // Member 1's use ends in ten days; a coupon of 3 months extends it from that day.
        LocalDate end = LocalDate.now().plusDays(10);
        backend.member("1").addProperty("useEDate", end.toString());
        BaseMainActivity_ main = main("student1", "study1234");
        CouponActivity_ coupons = fromMyInfo(main, R.id.BtnCoupon, CouponActivity_.class);
        // The USE tag marks the coupon guide fragment, which the test expects on the first visit
        // only.
        assertNotNull(coupons.getSupportFragmentManager().findFragmentByTag("USE"));
        ListView list = coupons.findViewById(R.id.CouponList);
        // Member 1 has two coupons. Their rows show the teacher nickname, the period and the
        // teacher image URL served by the backend.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("박쌤", text(row, R.id.TeacherNick));
        assertEquals("3개월 이용권", text(row, R.id.UserPeriod));
        assertEquals(backend.url() + "/img/teacher1.png", ((NetworkImageView) row.findViewById(R.id.teacher_image)).getImageURL());
        assertEquals("10일 이용권", text(list.getAdapter().getView(1, null, list), R.id.UserPeriod));
        row.findViewById(R.id.Coupon_content).performClick();
        assertEquals("이용권을 사용하시겠습니까?", popupMessage());
        clickPopup(R.id.ok);
        // Using a coupon reloads the list, which is the second ticket list request, and the list
        // then holds one coupon.
        waitForHits("/my/ticket/list", 2);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("이용권을 사용하였습니다.", latestToast());
        // The new end is the old end plus three months, both in the member held by the app and in
        // the backend record. So the extension counts from the old end, not from today.
        assertEquals(end.plusMonths(3).toString(), WsApplication.getMember().getUseEDate());
        assertEquals(end.plusMonths(3).toString(), Backend.text(backend.member("1"), "useEDate"));
        // The guide of the coupon screen is shown once.
        coupons = fromMyInfo(main, R.id.BtnCoupon, CouponActivity_.class);
        assertNull(coupons.getSupportFragmentManager().findFragmentByTag("USE"));
    }

    @Test
    public void anEmptyCouponListShowsTheEmptyView() {
        // newbie22 has no coupons.
        CouponActivity_ coupons = fromMyInfo(main("newbie22", "hello5678"), R.id.BtnCoupon, CouponActivity_.class);
        waitForHits("/my/ticket/list", 1);
        waitFor(() -> coupons.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        // An empty result hides the list entirely instead of showing zero rows.
        assertEquals(View.GONE, coupons.findViewById(R.id.CouponList).getVisibility());
    }

    public PwModifyActivity_ passwordScreen() {
        return fromMyInfo(main("newbie22", "hello5678"), R.id.PwChange, PwModifyActivity_.class);
    }

    @Test
    public void passwordChangeCompletesAndTheNewPasswordLogsIn() {
        BaseMainActivity_ main = main("newbie22", "hello5678");
        PwModifyActivity_ first = fromMyInfo(main, R.id.PwChange, PwModifyActivity_.class);
        // Opened again while the first one is still there: each screen has its own form.
        PwModifyActivity_ pw = fromMyInfo(main, R.id.PwChange, PwModifyActivity_.class);
        // The first screen must still have its own form after the second one is filled in and
        // submitted.
        assertNotNull(first.findViewById(R.id.currentPw));
        type(pw, R.id.currentPw, "hello5678");
        type(pw, R.id.userPw, "spring2027");
        type(pw, R.id.userPwAgain, "spring2027");
        click(pw, R.id.BtnPwModify);
        waitForHits("/my/update/pwd", 1);
        // After the update request, the fragment container switches to the completion screen.
        waitFor(() -> pw.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PwCompleteScreen);
        click(pw, R.id.GoLogin);
        // Going to login finishes the password screen while the member stays loaded. The new
        // password then logs in.
        assertTrue(pw.isFinishing());
        assertEquals("이새봄", WsApplication.getMember().getMb_name());
        main("newbie22", "spring2027");
    }

    @Test
    public void passwordChangeRefusesBadInputsAndAWrongCurrentPassword() {
        PwModifyActivity_ pw = passwordScreen();
        // Each row holds the current password, the new one, the repeat and the expected popup. The
        // rows fill one more field at a time, so each check is reached in turn. The third row uses
        // a new password the rules reject.
        String[][] steps = {
                {"", "", "", "현재 비밀번호를 입력하세요."},
                {"hello5678", "", "", "새 비밀번호를 입력하세요."},
                {"hello5678", "spring", "", pw.getString(R.string.pwValueChkPop)},
                {"hello5678", "spring2027", "", "새 비밀번호를 한번더 입력해 주세요."},
                {"hello5678", "spring2027", "spring2028", "새 비밀번호가 일치하지 않습니다."}};
        for (String[] step : steps) {
            type(pw, R.id.currentPw, step[0]);
            type(pw, R.id.userPw, step[1]);
            type(pw, R.id.userPwAgain, step[2]);
            click(pw, R.id.BtnPwModify);
            assertEquals(step[3], popupMessage());
        }
        assertEquals(0, (int) backend.hits.getOrDefault("/my/change/pwd", 0));
        // The new password field keeps the last row's value, so only the current and repeat fields
        // are retyped. A wrong current password with matching new ones reaches the backend and is
        // refused there.
        type(pw, R.id.currentPw, "wrong1234");
        type(pw, R.id.userPwAgain, "spring2027");
        click(pw, R.id.BtnPwModify);
        waitForHits("/my/update/pwd", 1);
        waitFor(() -> "현재 비밀번호가 일치하지 않습니다.".equals(latestToast()));
        assertFalse(pw.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PwCompleteScreen);
        // The backend stores a hash, and it still equals the hash of the old password, so nothing
        // changed.
        assertEquals(Backend.hash("hello5678"), Backend.text(backend.member("2"), "pwd"));
    }

    @Test
    public void phoneChangeGoesThroughTheIdentityCheckAndMyInfoShowsTheNewNumber() throws Exception {
        BaseMainActivity_ main = main("student1", "study1234");
        PhoneUpdateActivity_ phone = fromMyInfo(main, R.id.PhoneChange, PhoneUpdateActivity_.class);
        // The page: the member types name and new number, and it hands the stand-in's answer over.
        String url = shadowOf((WebView) phone.findViewById(R.id.FragmentAuth)).getLastLoadedUrl();
        assertTrue(url.startsWith(backend.url() + "/join/auth/member?id="));
        String answer;
        // The test fetches the page itself with the name and new number appended as query
        // parameters, and reads the backend's reply as UTF-8.
        try (InputStream in = new URL(url + "&name=" + URLEncoder.encode("김학생", StandardCharsets.UTF_8) + "&phoneNo=01099990000").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ((AuthFragment) phone.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).jsBridge.callSuccess(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("전화번호가 변경되었습니다.", popupMessage());
        clickPopup(R.id.ok);
        assertTrue(phone.isFinishing());
        assertEquals("01099990000", WsApplication.getMember().getMb_phone());
        // My info shows the number with dashes; removing them compares the digits only.
        assertEquals("01099990000", text(open(main, R.id.menuMyInfo).getView(), R.id.TxtPhone).replace("-", ""));
    }
}
