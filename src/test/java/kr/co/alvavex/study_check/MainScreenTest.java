/*
 * Exercises the main activity reached through a real login, reading its drawer, menu rows, title,
 * refresh button and the fragment held in FragmentContainer. The static helpers move the drawer
 * through its slide by hand. settle steps computeScroll and the main looper in small time slices,
 * and toggleMenu taps the icon, then settles. open toggles, taps a row and settles before
 * returning the shown fragment. Tests change the backend's data, routes and hit counters between
 * steps to drive the new marks, the retry dialog and refresh. They compare screens and texts with
 * what the backend holds.
 */
package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.guide.Screen;
import app.exam.fragment.ExamListFragment;
import app.exam.fragment2.ExamReportFragment;
import app.settings.HelpScreen;
import app.settings.MyInfoScreen;
import app.settings.SettingFragment;
import app.study.check.core.menu.MenuFragment;
import backend.Backend;
import backend.TeacherRoutes;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import teacher.fragment.MyTeacherFragment;

/**
 * The main screen after a real login: first screen, menu pane, new marks, refresh, back and exit,
 * help guides, my info and settings as shown.
 */
public class MainScreenTest extends AppTest {
    /**
     * The request behind the pane's new marks. Its hit count shows how often the pane asked, and
     * removing its route makes it fail.
     */
    public static final String NEW_YN = "/ws/api/check/newYn";

    /** Lets the pane slide to rest, as the device's frames would. */
    public static void settle(BaseMainActivity_ main) {
        // Forty steps of 20 ms give the drawer 800 ms of looper time. Each computeScroll moves the
        // slide one step, as a drawn frame would, and a slide longer than that would be left
        // unfinished.
        for (int i = 0; i < 40; i++) {
            main.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void toggleMenu(BaseMainActivity_ main) {
        click(main, R.id.menuIcon);
        // Settling here means isOpen and the icon's selected state are read with the pane at rest,
        // not caught mid-slide.
        settle(main);
    }

    /** Opens the menu with its icon, picks the row and returns the screen it shows. */
    public static Fragment open(BaseMainActivity_ main, int row) {
        toggleMenu(main);
        // The row is tapped while the pane is open. The second settle lets the pane finish
        // closing, which the tests check afterwards.
        click(main, row);
        settle(main);
        return screen(main);
    }

    public static Fragment screen(BaseMainActivity_ main) {
        // findFragmentById returns null while no fragment sits in the container.
        return main.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
    }

    public static String text(View screen, int id) {
        // Fails with a ClassCastException if the id isn't a TextView, and with a
        // NullPointerException if the view isn't there.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public BaseMainActivity_ main(String id, String password) {
        // The cast holds only when login ends on the main activity, so any other screen fails
        // here.
        return (BaseMainActivity_) login(id, password);
    }

    @Test
    public void theFirstScreenFollowsTheMembersClass() {
        BaseMainActivity_ main = main("student1", "study1234");
        assertTrue(screen(main) instanceof ExamListFragment);
        assertTrue(main.findViewById(R.id.menuExam).isSelected());
        // A second member in the same test shows the first screen depends on who logs in: this one
        // opens My Teacher instead of the exam list.
        main = main("newbie22", "hello5678");
        assertTrue(screen(main) instanceof MyTeacherFragment);
        assertTrue(main.findViewById(R.id.menuTeacher).isSelected());
    }

    @Test
    public void theMenuIconTogglesThePaneAndEachRowOpensItsScreen() {
        BaseMainActivity_ main = main("student1", "study1234");
        toggleMenu(main);
        assertTrue(main.drawerLayout.isOpen());
        assertTrue(main.menuIcon.isSelected());
        toggleMenu(main);
        assertFalse(main.drawerLayout.isOpen());
        assertFalse(main.menuIcon.isSelected());
        // Both arrays follow the order of MenuFragment.ITEMS, so index i pairs a row with the
        // fragment class and title it must show; reordering one breaks the pairing.
        Class<?>[] screens = {MyTeacherFragment.class, ExamListFragment.class, ExamReportFragment.class,
                MyInfoScreen.class, SettingFragment.class, HelpScreen.class};
        int[] titles = {R.string.LabelTeacher, R.string.LabelTest, R.string.LabelReport, R.string.LabelMyinfo,
                R.string.LabelSetting, R.string.LabelHelp};
        for (int i = 0; i < screens.length; i++) {
            // The previous pick left the pane closed, so the toggle inside open opens it again for
            // each row.
            Fragment shown = open(main, MenuFragment.ITEMS[i]);
            assertTrue(screens[i].isInstance(shown));
            assertEquals(main.getString(titles[i]), main.titleView.getText().toString());
            assertFalse(main.drawerLayout.isOpen());
            assertTrue(main.findViewById(MenuFragment.ITEMS[i]).isSelected());
        }
    }

    @Test
    public void anExamScreenWithoutAClassSendsTheMemberToMyTeacher() {
        BaseMainActivity_ main = main("newbie22", "hello5678");
        open(main, R.id.menuExam);
        assertEquals("클래스를 등록해 주세요.", popupMessage());
        clickPopup(R.id.ok);
        // Idling lets the work queued by the popup's button run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof MyTeacherFragment);
        assertTrue(main.findViewById(R.id.menuTeacher).isSelected());
    }

    /** Member 1's class (11): one paper of it, not yet attempted. */
    public void onePaperOfTheClass() {
        // One paper of class 11 and an empty attempt list leave an unattempted paper, which is
        // what lights the exam mark.
        backend.data.add("papers", JsonParser.parseString("[{\"exam_idx\":\"900\",\"st_class_idx\":\"11\"}]"));
        backend.data.add("attempts", new JsonArray());
    }

    @Test
    public void openingThePaneMarksWhatIsNewEachTime() {
        BaseMainActivity_ main = main("student1", "study1234");
        onePaperOfTheClass();
        toggleMenu(main);
        waitFor(() -> main.findViewById(R.id.newExam).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.newTeacher).getVisibility());
        // Teacher 2 answers a request, and the member attempts the paper.
        TeacherRoutes.setState(backend, "1", "2", "R", "정원이 찼습니다.");
        backend.array("attempts").add(JsonParser.parseString("{\"memIdx\":\"1\",\"exam_idx\":\"900\",\"exam_turn\":\"1\"}"));
        // The first toggle closes the pane and the second reopens it. Only the reopening asks
        // again, so NEW_YN ends with two hits.
        toggleMenu(main);
        toggleMenu(main);
        waitFor(() -> main.findViewById(R.id.newTeacher).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.newExam).getVisibility());
        assertEquals(2, (int) backend.hits.get(NEW_YN));
    }

    @Test
    public void aFailedNewMarkRequestOffersTheRetry() {
        BaseMainActivity_ main = main("student1", "study1234");
        onePaperOfTheClass();
        // The removed route is kept so it can be put back before the retry.
        Backend.Route route = backend.routes.remove(NEW_YN);
        toggleMenu(main);
        AlertDialog retry = dialog(AlertDialog.class);
        assertEquals(main.getString(R.string.networkErrorText), shadowOf(retry).getMessage().toString());
        backend.routes.put(NEW_YN, route);
        // The positive button sends the request again, and with the route restored it succeeds and
        // shows the exam mark.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.findViewById(R.id.newExam).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refreshRunsTheScreensActionAndTheGuideShowsOnce() {
        BaseMainActivity_ main = main("student1", "study1234");
        waitForHits("/ws/exam/paper/list", 1);
        // The exam list's first load shows the guide tagged EXAM_LIST. It is dismissed so the
        // refresh button can be tapped, and the refresh does not bring it back.
        Screen guide = (Screen) main.getSupportFragmentManager().findFragmentByTag("EXAM_LIST");
        guide.dismiss();
        assertEquals(View.VISIBLE, main.refreshButton.getVisibility());
        click(main, R.id.refresh);
        waitForHits("/ws/exam/paper/list", 2);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("EXAM_LIST"));
        open(main, R.id.menuSetting);
        // The settings screen offers no refresh action, so the button is hidden there.
        assertEquals(View.GONE, main.refreshButton.getVisibility());
    }

    @Test
    public void backAtTheRootWarnsThenASecondBackWithinThreeSecondsEndsTheApp() {
        BaseMainActivity_ main = main("newbie22", "hello5678");
        main.onBackPressed();
        assertEquals("'뒤로'버튼을 한번더 누르시면 종료됩니다.", latestToast());
        // After three seconds the next back counts as a first press again. It only warns, making
        // two toasts and keeping the activity, while the third press comes inside the window and
        // finishes it, clearing WsApplication.member.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(WsApplication.member);
    }

    @Test
    public void helpRowsOpenTheirGuides() {
        BaseMainActivity_ main = main("newbie22", "hello5678");
        open(main, R.id.menuHelp);
        int[] rows = {R.id.list01, R.id.list02, R.id.list03, R.id.list04, R.id.list05};
        // tags and names run parallel to rows. Each row's guide is found by its fragment tag, and
        // its text must be the guideTexts entry at its ScreenName's ordinal.
        String[] tags = {"teacher", "list", "help_exam", "report", "help_report"};
        Screen.ScreenName[] names = {Screen.ScreenName.TEACHER, Screen.ScreenName.EXAM_LIST,
                Screen.ScreenName.HELP_EXAM, Screen.ScreenName.REPORT, Screen.ScreenName.HELP_REPORT};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Screen guide = (Screen) main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertEquals(main.getResources().getStringArray(R.array.guideTexts)[names[i].ordinal()], text(guide.getView(), R.id.guideText));
            guide.dismiss();
            // Idling completes the dismissal before the next row is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void myInfoAndSettingsShowTheMember() {
        BaseMainActivity_ main = main("student1", "study1234");
        View info = open(main, R.id.menuMyInfo).getView();
        assertEquals("2027-03-31", text(info, R.id.UseEDate));
        assertEquals("김학생", text(info, R.id.UserName));
        assertEquals("student1", text(info, R.id.UserId));
        // Dashes are stripped so the comparison holds whether or not the screen formats the number
        // with separators.
        assertEquals("01012345678", text(info, R.id.TxtPhone).replace("-", ""));
        assertEquals("새솔중학교 / 1학년", text(info, R.id.TxtSchool));
        assertEquals("ST0001", text(info, R.id.TxtStCode));
        View settings = open(main, R.id.menuSetting).getView();
        assertEquals("김학생", text(settings, R.id.userId));
        assertEquals("버전 1.0", text(settings, R.id.versionName));
        // Auto-login wasn't ticked during this login, so the toggle shows off.
        assertFalse(((android.widget.ToggleButton) settings.findViewById(R.id.toggleAuto)).isChecked());
    }
}
