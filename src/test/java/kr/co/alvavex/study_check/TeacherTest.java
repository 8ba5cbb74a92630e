package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.TeacherRoutes;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import kr.co.alvavex.study_check.login.LoginActivity_;
import kr.co.alvavex.study_check.teacher.TeacherSearchActivity_;
import teacher.fragment.MyTeacherFragment;
import teacher.fragment.TeacherSearchBaseFragment;

/**
 * Teachers: my teacher, the search by teacher code, the registration request, its cancel and the
 * reject reason, against the backend stand-in.
 */
public class TeacherTest extends AppTest {

    /** Logs in as AppTest.login does, keeping the main screen's controller to pause and resume it. */
    public ActivityController<BaseMainActivity_> signIn(String id, String password) {
        // Logs in through the real login screen, then waits for the activity it starts. It builds
        // BaseMainActivity_ from that very intent, so the main screen receives exactly what login
        // put in it.
        LoginActivity_ login = start(LoginActivity_.class);
        type(login, R.id.member_id, id);
        type(login, R.id.member_passwd, password);
        click(login, R.id.btn_login);
        // A one-element array lets the lambda store the intent it finds, because a lambda can
        // capture only effectively final locals.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(login).getNextStartedActivity()) != null);
        ActivityController<BaseMainActivity_> main = Robolectric.buildActivity(BaseMainActivity_.class, intent[0]).setup();
        // Returns only after the my-teacher screen's first requests are done, so callers never see
        // a half-loaded screen.
        myTeacher();
        return main;
    }

    /** My teacher's screen once its requests (the load, then the update of what was seen) are done. */
    public static View myTeacher() {
        // The static instance is read once, before waiting, so the wait and the returned view
        // belong to the same fragment.
        MyTeacherFragment screen = MyTeacherFragment.instance;
        waitFor(() -> !screen.loader.requester.requesting);
        return screen.getView();
    }

    public TeacherSearchActivity_ openSearch(ActivityController<BaseMainActivity_> main) {
        // Taps the search button on my teacher and returns the search activity that the main
        // activity starts.
        myTeacher().findViewById(R.id.BtnSearch).performClick();
        return next(main.get(), TeacherSearchActivity_.class);
    }

    /** Types the code, taps search and returns the result list once the answer is in. */
    public static ListView search(TeacherSearchActivity_ search, String code) {
        type(search, R.id.EditTeacherSearch, code);
        click(search, R.id.BtnSearch);
        // The search answer is tracked through TeacherSearchBaseFragment's static instance, not
        // through the activity passed in.
        waitFor(() -> !TeacherSearchBaseFragment.instance.loader.requester.requesting);
        return search.findViewById(R.id.TeacherList);
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static int icon(View screen) {
        // Drawables are compared by the resource id that Robolectric recorded when the background
        // was created, because a drawable itself gives no resource to compare.
        return shadowOf(screen.findViewById(R.id.regState).getBackground()).getCreatedFromResId();
    }


    public String relationField(String memIdx, String tcIdx, String field) {
        return Backend.text(TeacherRoutes.relation(backend, memIdx, tcIdx), field);
    }

    @Test
    public void myTeacherWithoutRequestShowsEmptyStateWhoseButtonsOpenSearch() {
        // No relation is seeded for this member, so the screen must show its empty state.
        ActivityController<BaseMainActivity_> main = signIn("newbie22", "hello5678");

        View screen = myTeacher();
        assertEquals("나의 선생님", main.get().titleView.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.resultView).getVisibility());
        // One call to the my-teacher path: the screen loads only once on start.
        assertEquals(1, (int) backend.hits.get("/ws/api/my/teacher"));
        // Both the empty state's button and the search button start TeacherSearchActivity_;
        // openSearch then checks the second one and its title.
        screen.findViewById(R.id.EmptyButton).performClick();
        next(main.get(), TeacherSearchActivity_.class);
        assertEquals("선생님 검색", openSearch(main).titleView.getText().toString());
    }

    @Test
    public void myTeacherShowsCardOfItsStateAndMarksChangesSeen() {
        // Seeds member 2, the member that newbie22 signs in as in these tests, and teacher 1 in
        // state A with an empty reason. The card shows A as waiting, with a cancel button.
        TeacherRoutes.setState(backend, "2", "1", "A", "");
        ActivityController<BaseMainActivity_> main = signIn("newbie22", "hello5678");

        View screen = myTeacher();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resultView).getVisibility());
        assertEquals("박선생", text(screen, R.id.TeacherName));
        assertEquals("park@school.example", text(screen, R.id.TeacherEmail));
        assertEquals("중1 영어반", text(screen, R.id.ClassName));
        assertEquals(R.drawable.icon_myclass_waiting, icon(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.BtnCancel).getVisibility());
        assertEquals("Y", relationField("2", "1", "seen"));

        // After the state changes to F, pausing and resuming makes the screen load again. F shows
        // the approval icon and hides cancel with INVISIBLE, so the button keeps its space.
        TeacherRoutes.setState(backend, "2", "1", "F", "");
        main.pause().resume();
        screen = myTeacher();
        assertEquals(R.drawable.icon_myclass_approval, icon(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.BtnCancel).getVisibility());
        assertEquals("Y", relationField("2", "1", "seen"));
    }

    @Test
    public void searchListsTeacherFoundByCode() {
        TeacherSearchActivity_ search = openSearch(signIn("newbie22", "hello5678"));

        // Code w1001 finds exactly one teacher, and the btnBg view is activated after the search.
        ListView list = search(search, "w1001");
        assertTrue(search.findViewById(R.id.btnBg).isActivated());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("박선생", text(row, R.id.TeacherName));
        assertEquals("park@school.example", text(row, R.id.TeacherEmail));
        assertEquals("중1 영어반", text(row, R.id.ClassName));
        assertTrue(row.findViewById(R.id.teacher_image).isActivated());

        // A second search: the list lays out again while the answer is on its way.
        search.findViewById(R.id.BtnSearch).performClick();
        // Forcing a layout while the second answer is pending must not change the result: once the
        // answer is in, the list still holds one row, neither duplicated nor lost.
        list.layout(0, 0, 480, 800);
        waitFor(() -> !TeacherSearchBaseFragment.instance.loader.requester.requesting);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void searchRefusesEmptyInputAndToastsOnceWhenNothingFound() {
        TeacherSearchActivity_ search = openSearch(signIn("newbie22", "hello5678"));

        // An empty code is refused with a toast before any request is sent, which the missing hit
        // on the search path proves.
        click(search, R.id.BtnSearch);
        assertEquals("선생님 코드를 입력해 주세요.", latestToast());
        assertNull(backend.hits.get("/ws/api/search/teacher"));

        // Counting toasts around the search proves that an empty result shows exactly one more
        // toast.
        int toasts = ShadowToast.shownToastCount();
        ListView list = search(search, "1003");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("검색된 선생님이 없습니다.", latestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void registrationRequestClosesSearchAndShowsWaitingCard() {
        ActivityController<BaseMainActivity_> main = signIn("newbie22", "hello5678");
        TeacherSearchActivity_ search = openSearch(main);
        // Code 1002 finds the teacher with index 2, which the relation check and the new card
        // below confirm.
        ListView list = search(search, "1002");

        // getView builds a fresh row from the adapter. Tapping its register button acts on that
        // row's teacher even though the row is not attached to the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.BtnRegister).performClick();
        assertEquals("등록 요청 하시겠습니까?", popupMessage());
        clickPopup(R.id.ok);
        waitFor(() -> !TeacherSearchBaseFragment.instance.loader.requester.requesting);
        assertEquals("등록 요청하였습니다.", popupMessage());
        assertEquals("A", relationField("2", "2", "confirm"));
        // OK on the success popup closes the search screen.
        clickPopup(R.id.ok);
        assertTrue(search.isFinishing());

        // Resuming loads my teacher again, which now shows the new waiting card.
        main.pause().resume();
        View screen = myTeacher();
        assertEquals("최선생", text(screen, R.id.TeacherName));
        assertEquals(R.drawable.icon_myclass_waiting, icon(screen));
    }

    @Test
    public void secondRequestToSameTeacherIsRefused() {
        // With a request already waiting in state A, a second request is refused with a toast. The
        // search screen stays open and the stored state is unchanged.
        TeacherRoutes.setState(backend, "2", "2", "A", "");
        TeacherSearchActivity_ search = openSearch(signIn("newbie22", "hello5678"));
        ListView list = search(search, "1002");

        list.getAdapter().getView(0, null, list).findViewById(R.id.BtnRegister).performClick();
        clickPopup(R.id.ok);
        waitFor(() -> !TeacherSearchBaseFragment.instance.loader.requester.requesting);
        assertEquals("이미 등록 요청한 선생님입니다.", latestToast());
        assertFalse(search.isFinishing());
        assertEquals("A", relationField("2", "2", "confirm"));
    }

    @Test
    public void cancelOfWaitingRequestRemovesIt() {
        TeacherRoutes.setState(backend, "2", "2", "A", "");
        signIn("newbie22", "hello5678");

        myTeacher().findViewById(R.id.BtnCancel).performClick();
        assertEquals("요청을 취소하시겠습니까?", popupMessage());
        clickPopup(R.id.ok);
        View screen = myTeacher();
        assertEquals(1, (int) backend.hits.get("/ws/api/cancel/teacher"));
        assertNull(TeacherRoutes.relation(backend, "2", "2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void blockedRequestShowsRejectReasonAndCancelHidesIt() {
        // Two relations are seeded: teacher 1 in state C and teacher 2 in state R, each with its
        // own reason. The C card is shown first, as its reason in the popup proves.
        TeacherRoutes.setState(backend, "2", "1", "C", "정원이 찼습니다.");
        TeacherRoutes.setState(backend, "2", "2", "R", "다른 반으로 옮겼습니다.");
        signIn("newbie22", "hello5678");

        View screen = myTeacher();
        assertEquals(R.drawable.icon_myclass_block, icon(screen));
        // Tapping the state icon of a C card shows its reject reason in a popup.
        screen.findViewById(R.id.regState).performClick();
        assertEquals("정원이 찼습니다.", popupMessage());
        popup().dismiss();

        // Cancel on a C card does not delete the relation. It calls the visibleN path once and
        // sets visible to N, so the card drops out and the R card takes its place.
        screen.findViewById(R.id.BtnCancel).performClick();
        clickPopup(R.id.ok);
        screen = myTeacher();
        assertEquals(1, (int) backend.hits.get("/ws/api/req/visibleN/C"));
        assertEquals("N", relationField("2", "1", "visible"));
        // The next card, state R: blocked, with neither cancel nor a reason to show.
        assertEquals("최선생", text(screen, R.id.TeacherName));
        assertEquals(R.drawable.icon_myclass_block, icon(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.BtnCancel).getVisibility());
        // The latest dialog is captured before the tap; finding the same one afterwards proves
        // that the tap opened no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.regState).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
