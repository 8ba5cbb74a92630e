/*
 * Covers sign-up, school selection and change, and finding the id or password, driving the real
 * activities and checking both the screens and the backend's stored members. Helpers build each
 * flow step by step. agreeToTerms goes from the login link through the terms, and
 * passIdentityCheck completes the web identity check by fetching its reply directly and handing it
 * to the fragment's bridge. signUpForm chains the two, and pickSchool picks region, school and
 * grade. The registration controller is kept so the activity can be paused and resumed after the
 * school screen closes.
 */
package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.register.fragment.AuthFragment;
import backend.Backend;
import kr.co.alvavex.study_check.login.LoginActivity_;
import kr.co.alvavex.study_check.register.RegisterActivity_;
import kr.co.alvavex.study_check.register.RegisterFindActivity_;
import kr.co.alvavex.study_check.register.SchoolActivity_;

/**
 * Sign-up, school search and change, finding the id and the password, through the screens and
 * against the backend stand-in.
 */
public class RegisterTest extends AppTest {
    /**
     * Runs before every test, because WsApplication.member is shared and would otherwise carry
     * over a login from an earlier test.
     */
    @Before
    public void freshMember() {
        // a new process holds no member yet
        WsApplication.member = null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an item of the list dialog last shown, which must offer it. */
    public static void pick(int item) {
        // Only the latest alert is read, so pick must come right after the tap that opened the
        // list dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A short list fails here as a plain assertion rather than as an index error inside the
        // shadow.
        assertTrue(item < dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(item);
        // Idling lets the item's handler and anything it queues finish before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** On the school screen: a region, then the one school whose name holds the text, then a grade. */
    public void pickSchool(SchoolActivity_ school, int region, String name, int grade) {
        // Regions come from /join/area, so the region list is opened only after that request has
        // been made.
        waitForHits("/join/area", 1);
        click(school, R.id.LocalSelect);
        pick(region);
        ListView list = school.findViewById(R.id.SchoolList);
        // The chosen region lists two schools. Typing the name must filter them to exactly one
        // row.
        waitFor(() -> list.getAdapter().getCount() == 2);
        type(school, R.id.SchoolSearch, name);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The shadow's populateItems creates the list's child views, without which getChildAt(0)
        // would be null.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        // Tapping the school opens the grade list, and the index is zero-based. pickSchool(…, 4)
        // picks the fifth entry, which the form then shows as grade 5.
        pick(grade);
    }

    /**
     * Plays the identity-check page, whose script Robolectric's WebView doesn't run: the URL the
     * fragment loaded is asked for the name and phone number, and its answer goes to the bridge.
     */
    public void passIdentityCheck(FragmentActivity activity, String name, String phone) throws Exception {
        AuthFragment auth = (AuthFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        String url = shadowOf(auth.webView).getLastLoadedUrl();
        // Name and phone are appended with "?" or "&", depending on whether the URL already has a
        // query. Only the name is URL-encoded, so a phone with dashes goes as typed.
        url += (url.contains("?") ? "&" : "?") + "name=" + URLEncoder.encode(name, "UTF-8") + "&phoneNo=" + phone;
        try (InputStream in = new URL(url).openStream()) {
            // The whole body of the reply, read as UTF-8, becomes the argument of the bridge's
            // success call.
            auth.jsBridge.callSuccess(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // An always-true condition is used only for the waiting waitFor does, so the bridge's
        // follow-up work runs before the caller checks.
        waitFor(() -> true);
    }

    public RegisterFindActivity_ openFind() {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.txt_find);
        // The find link on the login screen must lead to RegisterFindActivity_, or next fails.
        return next(login, RegisterFindActivity_.class);
    }

    /** From the login screen's link through the terms to the identity check. */
    public ActivityController<RegisterActivity_> agreeToTerms() {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.txt_register);
        // Built through a controller rather than start, so the sign-up test can pause and resume
        // the same activity later.
        ActivityController<RegisterActivity_> controller = Robolectric.buildActivity(RegisterActivity_.class, nextIntent(login)).setup();
        RegisterActivity_ register = controller.get();
        // The terms texts arrive asynchronously. Waiting for the first article's heading shows
        // they have loaded.
        waitFor(() -> text(register, R.id.UseClauses).startsWith("제1조"));
        assertTrue(text(register, R.id.PrivacyClauses).startsWith("수집 항목"));
        // With only box 2 ticked, Next gives the termsCheck toast. The identity check opens only
        // once box 1 is ticked as well.
        click(register, R.id.ChkAgree2);
        click(register, R.id.BtnAgreeNext);
        assertEquals(register.getString(R.string.termsCheck), latestToast());
        click(register, R.id.ChkAgree1);
        click(register, R.id.BtnAgreeNext);
        assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AuthFragment);
        return controller;
    }

    /** Agrees to the terms and passes the identity check as a new person: the form opens. */
    public ActivityController<RegisterActivity_> signUpForm() throws Exception {
        ActivityController<RegisterActivity_> controller = agreeToTerms();
        // This name and phone match no member, so the check opens the form instead of refusing.
        passIdentityCheck(controller.get(), "박새싹", "01011112222");
        return controller;
    }

    public static void fill(Activity activity, String name, String id, String password, String again) {
        type(activity, R.id.UserName, name);
        type(activity, R.id.EditUserId, id);
        type(activity, R.id.EditPasswd, password);
        type(activity, R.id.EditPasswdAgin, again);
    }

    @Test
    public void signUpAsStudentWithSchoolThenLogIn() throws Exception {
        ActivityController<RegisterActivity_> controller = signUpForm();
        RegisterActivity_ register = controller.get();
        assertEquals("박새싹", text(register, R.id.UserName));
        click(register, R.id.student);
        click(register, R.id.EditSchool);
        SchoolActivity_ school = next(register, SchoolActivity_.class);
        assertEquals(school.getString(R.string.SchoolLabel), school.titleView.getText().toString());
        pickSchool(school, 0, "한빛", 4);
        assertTrue(school.isFinishing());
        // The chosen school appears in the field only after this pause and resume, and the name
        // from the check must survive it.
        controller.pause().resume();
        assertEquals("한빛초등학교 / 5학년", text(register, R.id.EditSchool));
        // The name from the identity check is still on the form.
        assertEquals("박새싹", text(register, R.id.UserName));

        type(register, R.id.EditUserId, "sprout01");
        type(register, R.id.EditPasswd, "grow2026x");
        type(register, R.id.EditPasswdAgin, "grow2026x");
        type(register, R.id.EditMobile, "01011112222");
        click(register, R.id.BtnRegister);
        // goLogin exists only in the view shown after success, so its appearance marks a finished
        // sign-up.
        waitFor(() -> register.findViewById(R.id.goLogin) != null);
        assertEquals("sprout01", text(register, R.id.userId));
        JsonObject member = backend.find("members", "id", "sprout01");
        // The stored member is checked field by field: school S1001 from region 0, grade 5 from
        // item 4, and type 1 from the student choice.
        assertEquals("박새싹 01011112222 S1001 5 1", Backend.text(member, "name") + " " + Backend.text(member, "phoneNo")
                + " " + Backend.text(member, "schCd") + " " + Backend.text(member, "schGrade") + " " + Backend.text(member, "type"));
        click(register, R.id.goLogin);
        assertTrue(register.isFinishing());
        // Logging in with the new id and password shows the account can be used at once.
        login("sprout01", "grow2026x");
    }

    @Test
    public void refusedForms() throws Exception {
        RegisterActivity_ register = signUpForm().get();
        // Each case overwrites all four fields and must give its own popup, so the cases follow
        // the form's order of checks: name length, id pattern, password pattern, mismatch, then
        // member type. The fifth case is valid except for the missing type.
        String[][] cases = {
                {"김", "sprout01", "grow2026x", "grow2026x", "최소 2자 이상 입력하세요"},
                {"박새싹", "abc-12", "grow2026x", "grow2026x", register.getString(R.string.idValueChkPop)},
                {"박새싹", "sprout01", "growing", "growing", register.getString(R.string.pwValueChkPop)},
                {"박새싹", "sprout01", "grow2026x", "grow2026y", "비밀번호가 일치하지 않습니다."},
                {"박새싹", "sprout01", "grow2026x", "grow2026x", "회원 유형을 선택해주세요."},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3]);
            click(register, R.id.BtnRegister);
            assertEquals(c[4], popupMessage());
        }
        // Choosing student makes a school required. Switching to general lets the form through to
        // the server, where the existing id is refused.
        click(register, R.id.student);
        click(register, R.id.BtnRegister);
        assertEquals("학교를 선택해주세요.", popupMessage());

        click(register, R.id.general);
        type(register, R.id.EditUserId, "student1");
        click(register, R.id.BtnRegister);
        waitForHits("/join/member", 1);
        waitFor(() -> "이미 사용 중인 아이디입니다.".equals(latestToast()));
        // The refused sign-up stored nothing, and the member list keeps its two entries.
        assertEquals(2, backend.array("members").size());
    }

    @Test
    public void schoolChangeAfterLogin() {
        Activity main = login("student1", "study1234");
        // The "type" extra set to "modify" opens the school screen as the change flow, with its
        // own title.
        SchoolActivity_ school = start(SchoolActivity_.class, new Intent(main, SchoolActivity_.class).putExtra("type", "modify"));
        assertEquals(school.getString(R.string.LabelSchoolChange), school.titleView.getText().toString());
        pickSchool(school, 1, "누리", 1);
        // The first OK confirms the change and sends it. The second closes the success popup,
        // which finishes the screen.
        clickPopup(R.id.ok);
        waitFor(() -> popupMessage().equals("학교가 변경되었습니다."));
        clickPopup(R.id.ok);
        assertTrue(school.isFinishing());
        // Region 1 and grade item 1 give school S3001 and grade 2, written both to backend member
        // 1 and to the in-app member.
        assertEquals("S3001 2", Backend.text(backend.member("1"), "schCd") + " " + WsApplication.getMember().getSchGrade());
    }

    @Test
    public void findIdShowsIdAndDate() throws Exception {
        RegisterFindActivity_ find = openFind();
        assertEquals(find.getString(R.string.idFindText2), text(find, R.id.text2));
        click(find, R.id.BtnAuth);
        // The phone is given with dashes here, and the match still succeeds.
        passIdentityCheck(find, "김학생", "010-1234-5678");
        assertEquals("student1 2026-03-02", text(find, R.id.userId) + " " + text(find, R.id.regDate));
        click(find, R.id.GoLogin);
        assertTrue(find.isFinishing());
    }

    @Test
    public void findPasswordSetsNewOneToLogInWith() throws Exception {
        RegisterFindActivity_ find = openFind();
        click(find, R.id.findPw);
        assertEquals(find.getString(R.string.pwFindText1), text(find, R.id.text1));
        click(find, R.id.BtnAuth);
        passIdentityCheck(find, "이새봄", "01098765432");
        assertEquals("newbie22", text(find, R.id.userId));
        type(find, R.id.newPw, "spring2027");
        type(find, R.id.newPwAgain, "spring2027");
        click(find, R.id.pwChange);
        // Both conditions are awaited together: the new password fields must be gone and the
        // GoLogin button present once the change is accepted.
        waitFor(() -> find.findViewById(R.id.newPw) == null && find.findViewById(R.id.GoLogin) != null);
        click(find, R.id.GoLogin);
        assertTrue(find.isFinishing());
        // Logging in with the new password shows the change reached the backend.
        login("newbie22", "spring2027");
    }

    @Test
    public void identityCheckAndResetRefusals() throws Exception {
        RegisterFindActivity_ find = openFind();
        click(find, R.id.BtnAuth);
        // A known name with an unknown phone matches no member, and the screen keeps its first
        // text.
        passIdentityCheck(find, "김학생", "01000000000");
        assertEquals("일치하는 회원 정보가 없습니다.", popupMessage());
        assertEquals(find.getString(R.string.idFindText1), text(find, R.id.text1));

        // A person already registered can't sign up again: the check's popup closes sign-up.
        RegisterActivity_ register = agreeToTerms().get();
        // The page's view loads the identity check's own pages only, not a link to another site.
        AuthFragment auth = (AuthFragment) register.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        WebViewClient client = shadowOf(auth.webView).getWebViewClient();
        String url = shadowOf(auth.webView).getLastLoadedUrl();
        // A later step of the same identity page, made by adding a query parameter to its URL.
        String next = url + "&step=2";
        // Returning true keeps the WebView from loading the outside link, while the identity
        // page's next step returns false and loads as normal.
        assertTrue(client.shouldOverrideUrlLoading(auth.webView, "https://elsewhere.example/"));
        assertFalse(client.shouldOverrideUrlLoading(auth.webView, next));
        // A page left by script before it finished: its loading goes when the next page is done.
        client.onPageStarted(auth.webView, url, null);
        client.onPageStarted(auth.webView, next, null);
        client.onPageFinished(auth.webView, next);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && shown.findViewById(R.id.progress) != null);
        }
        // This identity matches an existing member, so the check answers with a popup instead of
        // opening the form, and confirming it finishes registration.
        passIdentityCheck(register, "김학생", "01012345678");
        assertEquals("이미 가입된 회원입니다.", popupMessage());
        clickPopup(R.id.ok);
        assertTrue(register.isFinishing());
    }
}
