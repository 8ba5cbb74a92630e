/*
 * Drives the report screens end to end against the in-process backend. Tests seed attempts into
 * its JSON arrays, log in, open the report tab or the detail activity, and then read what the
 * views show. The helpers build on one another. attempt writes data. openReports and openDetail
 * navigate and wait for the first request or page. shown, findText and clickText walk the visible
 * view tree through forEach, so assertions compare joined text. settle runs the main looper and
 * draws frames so pager scrolls finish before the current page is read. The backend's hit counters
 * are shared state used to wait for requests to land.
 */
package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import app.dialog.guide.Navigator;
import app.dialog.guide.Screen;
import app.exam.fragment2.ExamReportFragment;
import app.exam.fragment2.ListenMeanBaseFragment;
import app.exam.fragment2.ListenWordBaseFragment;
import app.exam.fragment2.RetryListFragment;
import app.report.adapter.ReportListAdapter;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import teacher.fragment.MyTeacherFragment;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.report.Dao.ExamSubData;
import kr.co.alvavex.study_check.report.ExamViewActivity_;

/**
 * Reports: the list of the papers attempted, the attempts of one, and the review of an attempt
 * with its answers, marks and audio.
 */
public class ReportTest extends AppTest {

    /** Records an attempt of member 1 in the stand-in, as a submitted exam would have. */
    void attempt(String turnIdx, String examIdx, String turn, String correct, String pass, String answers) {
        // Builds the attempt by string concatenation, so every argument goes in as written,
        // unescaped. answers is the body of an object keyed by question index; an empty string
        // gives an attempt with an empty answers object. memIdx is fixed at 1, which is why the
        // refusal test rewrites it on a stored attempt.
        backend.array("attempts").add(JsonParser.parseString("{\"exam_turn_idx\":\"" + turnIdx + "\",\"exam_idx\":\"" + examIdx
                + "\",\"memIdx\":\"1\",\"exam_turn\":\"" + turn + "\",\"date\":\"2026-12-08 10:00:00\",\"correct_cnt\":\""
                + correct + "\",\"pass_yn\":\"" + pass + "\",\"answers\":{" + answers + "}}"));
    }

    /**
     * Logs in, waits for the start page to settle, switches to the report tab and returns once the
     * first report list request has reached the backend. Later waits in the tests count on from
     * this hit count of 1.
     */
    BaseMainActivity_ openReports(String id, String password) {
        BaseMainActivity_ main = (BaseMainActivity_) login(id, password);
        // The start page shows first: with a class, the exam list, once its list arrived.
        waitFor(() -> main.currentFragment instanceof MyTeacherFragment || !Navigator.shouldShowHelp(main, Screen.ScreenName.EXAM_LIST));
        // The menu click comes only after the wait above, so it acts on a start page that has
        // finished opening.
        click(main, R.id.menuReport);
        waitForHits("/ws/exam/report/list", 1);
        return main;
    }

    static ReportListAdapter rows() {
        // Reads the adapter through the report fragment's static instance, so it is valid only
        // after openReports has shown that fragment. Each call reads it afresh, so waits see
        // whatever adapter is current.
        return ExamReportFragment.instance.listFragment.adapter;
    }

    /** The texts shown under a view, each followed by "|". */
    static String shown(View root) {
        StringBuilder text = new StringBuilder();
        // Visits depth-first, parent before children, so a row's texts come out in layout order.
        // Non-text views add an empty string, and hidden branches are skipped by forEach. Example:
        // two visible labels "a" and "b" give "a|b|".
        forEach(root, view -> text.append(view instanceof TextView ? ((TextView) view).getText() + "|" : ""));
        return text.toString();
    }

    static View page(ExamViewActivity_ detail, int index) {
        // The index is the pager position. Pages the pager has not created yet are absent from the
        // list, which is why the audio test waits for five fragments after moving the pager.
        return detail.pagerAdapter.fragments.get(index).getView();
    }

    ExamViewActivity_ openDetail(String turnIdx) {
        ExamSubData turn = new ExamSubData();
        // Only the turn index is filled in before the data travels to the activity as the turnData
        // extra.
        turn.setExam_turn_idx(turnIdx);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamViewActivity_.class).putExtra("turnData", turn);
        ExamViewActivity_ detail = start(ExamViewActivity_.class, intent);
        // Waits until pages exist or the activity is closing, so the refused-attempt case returns
        // instead of waiting on pages that never come.
        waitFor(() -> detail.pagerAdapter.getCount() > 0 || detail.isFinishing());
        return detail;
    }

    /** Paper 101 answered with every kind of mark: its listening meaning page all wrong. */
    ExamViewActivity_ openMixedAttempt() {
        // Ten answers over five question types, keyed by question index. Both 104x answers are
        // marked N, and the jump grid test relies on that for the fourth button of its first row.
        attempt("7", "101", "1", "5", "N", "\"1011\":{\"stu_answer\":\"사과\",\"correct_yn\":\"Y\"},"
                + "\"1012\":{\"stu_answer\":\"창문\",\"correct_yn\":\"N\"},\"1013\":{\"stu_answer\":\"강\",\"correct_yn\":\"N\"},"
                + "\"1021\":{\"stu_answer\":\"school\",\"correct_yn\":\"Y\"},\"1022\":{\"stu_answer\":\"frend\",\"correct_yn\":\"N\"},"
                + "\"1031\":{\"stu_answer\":\"school\",\"correct_yn\":\"Y\"},\"1032\":{\"stu_answer\":\"get^up\",\"correct_yn\":\"N\"},"
                + "\"1041\":{\"stu_answer\":\"나무\",\"correct_yn\":\"N\"},\"1042\":{\"stu_answer\":\"고양이\",\"correct_yn\":\"N\"},"
                + "\"1051\":{\"stu_answer\":\"bird\",\"correct_yn\":\"Y\"}");
        // The login comes after seeding, so the attempt is already stored when the detail asks for
        // it.
        login("student1", "study1234");
        return openDetail("7");
    }

    @Test
    public void reportListShowsAttemptedPapersByDateWithBookSortRefreshAndPaging() {
        // Five more papers attempted, so that the list comes in two pages of four.
        for (int i = 1; i <= 5; i++) {
            // Copies paper 103 so each new paper keeps its other fields and only its index, name
            // and date change. deepCopy leaves the stored original as it was.
            JsonObject paper = backend.find("papers", "exam_idx", "103").deepCopy();
            paper.addProperty("exam_idx", "90" + i);
            paper.addProperty("paper_nm", "복습 " + i);
            // (i + 1) / 2 in integer math gives 1, 1, 2, 2, 3 for i = 1 to 5. So 901 and 902 share
            // one day, 903 and 904 the next, and 905 is alone on the third; the grouping asserted
            // below rests on this.
            paper.addProperty("date", "2026-10-0" + (i + 1) / 2);
            backend.array("papers").add(paper);
            attempt("5" + i, "90" + i, "1", "1", "N", "");
        }
        // With four rows a page and six papers in the list, the first request returns four rows
        // and scrolling fetches the remaining two.
        backend.data.addProperty("reportPageRows", 4);
        BaseMainActivity_ main = openReports("student1", "study1234");
        assertEquals("리포트", main.titleView.getText().toString());
        waitFor(() -> rows().getCount() == 4);
        // Scrolling to the end of the first page brings the next one.
        ExamReportFragment.instance.listFragment.listView.scrollListBy(1000);
        waitFor(() -> rows().getCount() == 6);
        assertEquals(2, backend.hits.get("/ws/exam/report/list").intValue());
        ExamListItem first = (ExamListItem) rows().getItem(0);
        assertEquals("0단원 복습 시험", first.getPaper_nm());
        // Grouped by date: 11-26, then 10-03 (905), 10-02 (904, 903), 10-01 (902, 901).
        assertEquals("[0, 1, 2, 4]", rows().headerPositions.toString());
        View row = rows().getView(0, null, null);
        // Newlines inside the texts are removed before comparing, so line breaks in the row layout
        // don't matter.
        assertEquals("11-26|2026|0단원 복습 시험|목표 : 1 / 2|", shown(row).replace("\n", ""));

        click(main, R.id.btnBookList);
        // Sorting by book reloads the list, so the wait is for the third list request overall.
        waitForHits("/ws/exam/report/list", 3);
        assertEquals("▲", ((TextView) main.findViewById(R.id.BookNameSort)).getText().toString());
        waitFor(() -> rows().getCount() >= 4);
        assertEquals("복습 1", ((ExamListItem) rows().getItem(0)).getPaper_nm());

        click(main, R.id.BtnStateClick);
        AlertDialog books = ShadowAlertDialog.getLatestAlertDialog();
        // Three entries: the all-books choice first, then the books. Picking index 2 selects a
        // book with no attempts, so the empty layout shows and the adapter holds zero rows.
        assertEquals(3, books.getListView().getCount());
        assertEquals("전체 목록", books.getListView().getItemAtPosition(0));
        shadowOf(books).clickOnItem(2);
        waitFor(() -> main.findViewById(R.id.emptyLayout).isShown());
        assertEquals("중학 영문법 1", ((TextView) main.findViewById(R.id.BookName)).getText().toString());
        assertEquals(0, rows().getCount());

        // Reads the current count instead of a fixed number, so the check only needs refresh to
        // send one more request while keeping the filtered, empty result.
        int before = backend.hits.get("/ws/exam/report/list");
        click(main, R.id.refresh);
        waitForHits("/ws/exam/report/list", before + 1);
        assertEquals(0, rows().getCount());
    }

    @Test
    public void memberWithoutClassIsAskedToRegisterOne() {
        // newbie22 has no class, so the report tab answers with a popup instead of a list.
        // Confirming it moves the menu selection to index 0 and shows the class screen.
        BaseMainActivity_ main = openReports("newbie22", "hello5678");
        assertEquals("클래스를 등록해 주세요.", popupMessage());
        clickPopup(R.id.ok);
        waitFor(() -> main.menuFragment.selected == 0);
        assertTrue(main.currentFragment instanceof MyTeacherFragment);
    }

    @Test
    public void reportRowOpensItsAttemptsWhichStayOpenAndOpenTheDetail() {
        // A second attempt of paper 103, so its row opens a list of two turns: the earlier passing
        // one, and this failing one with 1 correct.
        attempt("8", "103", "2", "1", "N", "");
        BaseMainActivity_ main = openReports("student1", "study1234");
        waitFor(() -> rows().getCount() == 1);
        rows().getView(0, null, null).findViewById(R.id.list_item).performClick();
        // An always-true wait just runs pending main-thread work, letting the dialog fragment be
        // committed before it is looked up by tag.
        waitFor(() -> true);
        DialogFragment turns = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(RetryListFragment.TAG);
        assertTrue(turns.getDialog().isShowing());
        View list = turns.getDialog().findViewById(R.id.subListView);
        assertEquals("1회|2/2|2회|1/2|", shown(list));
        // The turn rows' state icons are told apart by the drawable resource their background was
        // created from: pass for the first row, fail for the second.
        assertEquals(R.drawable.icon_pop_pass, shadowOf(((ViewGroup) list).getChildAt(0).findViewById(R.id.exam_state).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_pop_fail, shadowOf(((ViewGroup) list).getChildAt(1).findViewById(R.id.exam_state).getBackground()).getCreatedFromResId());

        ((ViewGroup) list).getChildAt(1).performClick();
        // Clicking the second turn starts the detail activity, and its intent carries that turn's
        // index, 8, as turnData.
        Intent intent = nextIntent(main);
        assertEquals(ExamViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", ((ExamSubData) intent.getSerializableExtra("turnData")).getExam_turn_idx());
    }

    @Test
    public void reportDetailShowsEachTypeWithTheCorrectAnswerWhereWrongAndMovesBetweenPages() {
        ExamViewActivity_ detail = openMixedAttempt();
        // The guide is looked up by the tag HELP_REPORT. The end of this test opens the same
        // attempt again and expects no such fragment the second time.
        Fragment guide = detail.getSupportFragmentManager().findFragmentByTag("HELP_REPORT");
        assertTrue(guide != null);
        assertEquals("리포트 상세", detail.titleText.getText().toString());
        assertEquals(5, detail.pagerAdapter.getCount());
        assertEquals("1 / 5", ((TextView) detail.findViewById(R.id.pageNum)).getText().toString());
        assertEquals("뜻 고르기", detail.examNameText.getText().toString());
        String mean = shown(page(detail, 0));
        // On page 0 a correct answer shows only the chosen word. A wrong one shows the chosen
        // word, then the correct-answer label, then the right word.
        assertTrue(mean, mean.contains(" 1) apple|사과|") && mean.contains(" 2) river|창문|정답|강|"));
        assertEquals("뜻에 알맞은 단어를 쓰세요.|1) 학교|school|2) 친구|frend|friend|", shown(page(detail, 1)));
        View blank = page(detail, 2);
        String blanks = shown(blank);
        // An answer with several words joined by ^, such as get^up, shows each word in its own
        // view. The correct words appear only after a word is tapped, as the next check shows.
        assertTrue(blanks, blanks.contains("|to |school|every |") && blanks.contains("|She |get|up|early. |"));
        assertFalse(blanks.contains("got"));
        clickText(blank, "get");
        assertTrue(shown(blank), shown(blank).contains("|get|got|up|up|"));

        click(detail, R.id.next);
        // settle is needed after next because the pager scrolls over time. After prev only the
        // pager's target item is checked, so no settling is needed there.
        settle(detail);
        assertEquals("2 / 5", ((TextView) detail.findViewById(R.id.pageNum)).getText().toString());
        assertEquals("단어 쓰기", detail.examNameText.getText().toString());
        click(detail, R.id.prev);
        assertEquals(0, detail.viewPager.getCurrentItem());

        click(detail, R.id.right_btn);
        Dialog jump = dialog(app.dialog.MovePageDialog.class);
        ViewGroup grid = jump.findViewById(R.id.row_group);
        // The jump dialog has one button per question type, five in all, each labelled with its
        // first question number.
        assertEquals("1번~|1번~|1번~|1번~|1번~|", shown(grid));
        // The first row's fourth button stands for the listening meaning page, whose answers are
        // all wrong, so its background must not come from the correct drawable.
        Button listenMean = (Button) ((ViewGroup) grid.getChildAt(0)).getChildAt(3);
        assertNotEquals(R.drawable.txt_box_pop_correct, shadowOf(listenMean.getBackground()).getCreatedFromResId());
        ((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
        // The second row's first button leads to the fifth page, index 4. Choosing it closes the
        // dialog and moves the pager there.
        settle(detail);
        assertEquals(4, detail.viewPager.getCurrentItem());
        assertFalse(jump.isShowing());
        assertEquals("듣고 단어 쓰기", detail.examNameText.getText().toString());
        assertTrue(shown(page(detail, 4)).contains("1) |듣기|bird|"));

        // The guide shows once.
        detail.finish();
        // Opening the same attempt again adds no guide fragment.
        assertNull(openDetail("7").getSupportFragmentManager().findFragmentByTag("HELP_REPORT"));
    }

    @Test
    public void anotherMembersAttemptIsRefused() {
        login("student1", "study1234");
        // Rewrites the owner of the first stored attempt, which openDetail then asks for as turn
        // index 1, to another member, so the request made as member 1 is refused.
        backend.array("attempts").get(0).getAsJsonObject().addProperty("memIdx", "2");
        ExamViewActivity_ detail = openDetail("1");
        assertEquals("응시 내역이 없습니다.", latestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void listeningPagesPlayTheProblemsAudioAndRefreshTheTokenOnFailure() {
        ExamViewActivity_ detail = openMixedAttempt();
        String cat = backend.url() + "/audio/cat.wav";
        // Robolectric's media player needs media info registered for a data source before it can
        // prepare. Here the duration is 1000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cat), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListenMeanBaseFragment listenMean = (ListenMeanBaseFragment) detail.pagerAdapter.fragments.get(3);
        clickText(page(detail, 3), "듣기");
        // The adapter's speaker wraps the MediaPlayer, and its shadow shows it started on the cat
        // audio URL.
        MediaPlayer player = listenMean.adapter.player.player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(cat), shadowOf(player).getDataSource());

        // The device can't open the audio with the old token: a new one is fetched and it plays.
        detail.viewPager.setCurrentItem(4);
        waitFor(() -> detail.pagerAdapter.fragments.size() == 5);
        String bird = backend.url() + "/audio/bird.wav";
        DataSource source = DataSource.toDataSource(bird);
        // The registered IOException makes setting this source fail. Media info is added as well,
        // so playback can succeed once the exception is removed.
        ShadowMediaPlayer.addException(source, new IOException("401"));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The session id before the failure, compared at the end to show that a refresh replaced
        // it.
        String token = WsApplication.sessionId;
        ListenWordBaseFragment listenWord = (ListenWordBaseFragment) detail.pagerAdapter.fragments.get(4);
        findText(page(detail, 4), "듣기").performClick();
        // A device fails in prepare(), which leaves the player in its error state.
        ShadowMediaPlayer failed = shadowOf(listenWord.currentSpeaker.player);
        // EMULATE makes calls made in a wrong state behave as on a device instead of throwing.
        // Forcing ERROR puts the player where a failed prepare leaves it.
        failed.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        failed.setState(ShadowMediaPlayer.State.ERROR);
        // ShadowMediaPlayer keeps the registered exceptions in a static map. Reading that map by
        // reflection lets the test remove the failure once the token refresh has been requested,
        // so the retry can play.
        Map<?, ?> failures = org.robolectric.util.ReflectionHelpers.getStaticField(ShadowMediaPlayer.class, "exceptions");
        waitFor(() -> backend.hits.getOrDefault("/auth/refresh", 0) >= 1);
        failures.remove(source);
        // The retry may use a new player instance, so the condition reads currentSpeaker.player
        // afresh on each check.
        waitFor(() -> listenWord.currentSpeaker.player != null && shadowOf(listenWord.currentSpeaker.player).getState() == ShadowMediaPlayer.State.STARTED);
        assertNotEquals(token, WsApplication.sessionId);
    }

    /** Lets the pager's scroll run to its end, drawing the screen frame by frame. */
    static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws into an off-screen bitmap the size of the decor view. Fifty steps of 20 ms advance
        // the main looper by one second in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    /**
     * Callback for forEach, written as a lambda by the callers.
     */
    interface Visit {
        void visit(View view);
    }

    /** Visits the views shown under a view (itself first), skipping hidden ones. */
    static void forEach(View view, Visit visit) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree, so texts inside hidden
        // containers never reach shown or findText.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        visit.visit(view);
        // The loop condition checks the type on each pass, so a plain view runs it zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forEach(((ViewGroup) view).getChildAt(i), visit);
        }
    }

    /** Clicks the first view shown with this text. */
    static void clickText(View root, String text) {
        findText(root, text).performClick();
        // The always-true wait lets the work posted by the click run before the caller reads the
        // views again.
        waitFor(() -> true);
    }

    static View findText(View root, String text) {
        // A one-element array holds the match because the lambda can't assign a local. The null
        // check keeps the first match in visiting order, and null is returned when none matches.
        View[] found = new View[1];
        forEach(root, view -> {
            if (found[0] == null && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                found[0] = view;
            }
        });
        return found[0];
    }
}
