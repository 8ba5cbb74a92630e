/*
 * Every test logs member 1 in through the login screen, waits for the exam list and then works
 * through the real screens. The tests cover the list's rows and headers, its sort, book filter,
 * refresh and paging, the outline and its wait time, and a full exam in all five problem types up
 * to the graded result and the report. They also cover submission on time-out and the chat head
 * check. Where a test needs other data, it changes the backend data before logging in. Answers are
 * read from the backend's paper rows, so they match the paper the app loaded.
 */
package kr.co.alvavex.study_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.ExamStartDialog;
import app.exam.adapter.ExamListAdapter;
import backend.Backend;
import app.exam.adapter.ListenMeanAdapter;
import app.exam.blank.BlankAnswerHolder;
import app.exam.fragment.BlankProblemFragment;
import app.exam.fragment.ExamListFragment;
import app.exam.fragment.ExamProblemListFragment;
import app.exam.fragment.ExamSelectListFragment;
import app.exam.fragment.ExamWordBaseFragment;
import app.exam.fragment.ExamWordListFragment;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.ExamActivity_;
import kr.co.alvavex.study_check.exam.ExamOutlineActivity_;
import kr.co.alvavex.study_check.exam.ExamResultActivity_;
import kr.co.alvavex.study_check.report.Dao.ExamSubData;
import kr.co.alvavex.study_check.report.ExamViewActivity_;

/**
 * Tests that change backend data do so before calling examList, because examList logs in and the
 * first list load happens then.
 */
public class ExamTest extends AppTest {
    BaseMainActivity_ main;

    /** The exam list after a real login (member 1 has a class). */
    ExamListFragment examList() {
        // main is set only here, so openOutline, which reads it, works only after examList.
        main = (BaseMainActivity_) login("student1", "study1234");
        return loaded(1);
    }

    /** Waits for the list's reply to this many requests in all. */
    ExamListFragment loaded(int requests) {
        // requests is a running total since this test's backend started. Login's first list load
        // is 1, and each sort, filter or refresh adds one.
        waitForHits("/ws/exam/paper/list", requests);
        // The hit comes before the reply, and requesting turning false marks the reply as handled.
        waitFor(() -> !ExamListFragment.instance.presenter.requester.requesting);
        return ExamListFragment.instance;
    }

    static List<String> names(ExamListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Each row is built afresh, with no recycled view and no parent, and its ExamName text is
        // read.
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.ExamName)).getText().toString());
        }
        return names;
    }

    /** Taps the test button of the exam list's row with this name and opens the outline. */
    ExamOutlineActivity_ openOutline(ExamListFragment list, String name) {
        ExamListAdapter adapter = list.tabsFragment.examAdapter;
        // A name that is not on the to-take list gives index -1, so only to-take names work here.
        adapter.getView(names(adapter).indexOf(name), null, null).findViewById(R.id.BtnTest).performClick();
        ExamOutlineActivity_ outline = next(main, ExamOutlineActivity_.class);
        // The outline counts as ready once one resetPaperTime request has reached the backend.
        waitForHits("/ws/exam/check/resetPaperTime", 1);
        return outline;
    }

    /** Starts the exam from its outline, closes the first-time guide and enters the start dialog. */
    ExamActivity_ startExam(ExamOutlineActivity_ outline) {
        click(outline, R.id.BtnStart);
        ExamActivity_ exam = next(outline, ExamActivity_.class);
        // The guide is found under the tag HELP_EXAM that Navigator gives it. Robolectric starts
        // each test with empty preferences, so the guide always shows first.
        DialogFragment guide = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag("HELP_EXAM");
        guide.getDialog().findViewById(R.id.close).performClick();
        dialog(ExamStartDialog.class).findViewById(R.id.enter).performClick();
        // One extra looper pass for the work posted by the enter tap.
        waitFor(() -> true);
        return exam;
    }

    String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The paper's correct answers of one problem type, by problem id. */
    Map<String, String> correct(String examIdx, int type) {
        Map<String, String> answers = new HashMap<>();
        // Paper rows live in the backend's papers array. Each problemN array holds one array per
        // page, and each row has an id and an answer, so the map covers every page of that type.
        for (JsonElement page : backend.find("papers", "exam_idx", examIdx).getAsJsonArray("problem" + type)) {
            for (JsonElement row : page.getAsJsonArray()) {
                answers.put(row.getAsJsonObject().get("id").getAsString(), row.getAsJsonObject().get("answer").getAsString());
            }
        }
        return answers;
    }

    /** Answers a meaning page by tapping, for each row in turn, the answer that belongs to it. */
    static void swapAnswers(BaseAdapter adapter, List<ExamProblem> rows, Map<String, String> correct) {
        for (int i = 0; i < rows.size(); i++) {
            int j = 0;
            // rows is searched afresh for each i, so if a tap moves answers within the shared
            // list, the next search sees the change. For example, if the answers show as b, c, a
            // and row 0's correct answer is a, j stops at 2 and row 2's answer is tapped. If no
            // row matches, j runs past the end and get throws.
            while (!rows.get(j).getAnswer().equals(correct.get(rows.get(i).getId()))) {
                j++;
            }
            adapter.getView(j, null, null).findViewById(R.id.MeanAnswer).performClick();
        }
    }

    @Test
    public void listShowsExamsToTakeAndTakenGroupedByDate() {
        ExamListFragment list = examList();
        // examAdapter holds the papers still to take, and historyAdapter holds those already
        // taken.
        ExamListAdapter exams = list.tabsFragment.examAdapter;
        assertEquals(List.of("1단원 종합 시험", "be동사 쪽지 시험"), names(exams));
        assertEquals(List.of("0단원 복습 시험"), names(list.tabsFragment.historyAdapter));
        // Each row starts a date of its own, so each shows the date header; the pinned one follows.
        View row = exams.getView(1, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.header).getVisibility());
        assertEquals("12-03", ((TextView) row.findViewById(R.id.date1)).getText().toString());
        // 0 is the ItemViewProvider state for a row that starts a new section.
        assertEquals(0, exams.getHeaderState(1));
        assertEquals("2026", ((TextView) exams.getHeaderView(1).findViewById(R.id.date2)).getText().toString());
        // A passed exam can't be taken again.
        View taken = list.tabsFragment.historyAdapter.getView(0, null, null);
        // INVISIBLE keeps the button's space in the row, unlike GONE.
        assertEquals(View.INVISIBLE, taken.findViewById(R.id.BtnTest).getVisibility());
    }

    @Test
    public void bookFilterSortAndRefreshReloadTheList() {
        // Member 1 failed paper 102 once: the taken group holds a failed paper above a passed one.
        JsonObject failed = backend.array("attempts").get(0).getAsJsonObject().deepCopy();
        // The deep copy keeps every other field of the first attempt and leaves the original
        // untouched. It gets its own turn id, paper 102 and a fail mark.
        failed.addProperty("exam_turn_idx", "2");
        failed.addProperty("exam_idx", "102");
        failed.addProperty("pass_yn", "N");
        backend.array("attempts").add(failed);
        ExamListFragment list = examList();
        ExamListAdapter taken = list.tabsFragment.historyAdapter;
        assertEquals(List.of("be동사 쪽지 시험", "0단원 복습 시험"), names(taken));
        // Sorting by book name sends the second list request and marks the column with ▲.
        click(main, R.id.btnBookList);
        loaded(2);
        assertEquals("▲", text(main, R.id.BookNameSort));
        assertEquals(List.of("be동사 쪽지 시험", "1단원 종합 시험"), names(list.tabsFragment.examAdapter));
        // The failed paper, now in the row that showed the passed one, can still be taken.
        assertEquals(List.of("0단원 복습 시험", "be동사 쪽지 시험"), names(taken));
        assertEquals(View.VISIBLE, taken.getView(1, null, null).findViewById(R.id.BtnTest).getVisibility());

        click(main, R.id.BtnStateClick);
        AlertDialog books = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the book chooser is a book name. Item 2, which is clicked next, is the book of
        // paper 102, the only paper left after the filter.
        assertEquals("중학 영단어 1", books.getListView().getAdapter().getItem(1));
        shadowOf(books).clickOnItem(2);
        loaded(3);
        assertEquals("중학 영문법 1", text(main, R.id.BookName));
        assertEquals(List.of("be동사 쪽지 시험"), names(list.tabsFragment.examAdapter));

        click(main, R.id.refresh);
        // Refresh makes the fourth request and keeps the chosen book, so the list still holds
        // paper 102 alone.
        loaded(4);
        assertEquals(List.of("be동사 쪽지 시험"), names(list.tabsFragment.examAdapter));
    }

    @Test
    public void moreRowsLoadOnScroll() {
        // Four more papers of the same day: six to take, four on a page.
        for (int i = 1; i <= 4; i++) {
            JsonObject paper = backend.find("papers", "exam_idx", "102").deepCopy();
            // The copies get ids 111 to 114 and names numbered 1 to 4; every other field comes
            // from paper 102.
            paper.addProperty("exam_idx", "11" + i);
            paper.addProperty("paper_nm", "쪽지 시험 " + i);
            backend.array("papers").add(paper);
        }
        // Sets the backend's page size to four rows.
        backend.data.addProperty("examPageRows", 4);
        examList();
        // Once laid out, the four rows leave less than a quarter page below: the next page follows.
        ExamListFragment list = loaded(2);
        assertEquals(List.of("1단원 종합 시험", "쪽지 시험 4", "쪽지 시험 3", "쪽지 시험 2", "쪽지 시험 1", "be동사 쪽지 시험"),
                names(list.tabsFragment.examAdapter));
        assertEquals(List.of("0단원 복습 시험"), names(list.tabsFragment.historyAdapter));
        assertEquals(View.VISIBLE, list.tabsFragment.historyListView.getVisibility());
        // Another 100 ms of looper time gives any further scroll check its chance, and the count
        // of list requests must still be 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, (int) backend.hits.get("/ws/exam/paper/list"));
    }

    @Test
    public void outlineShowsThePaperAndStartOpensTheExam() {
        ExamOutlineActivity_ outline = openOutline(examList(), "1단원 종합 시험");
        assertEquals("1단원 종합 시험", text(outline, R.id.paperTitle));
        // The outline shows paper 101's figures: 5 pages, 10 problems, a target of 8 and a
        // 10-minute limit.
        assertEquals("5", text(outline, R.id.paperPageCount));
        assertEquals("10", text(outline, R.id.paperTotalCount));
        assertEquals("목표 : 8/10", text(outline, R.id.paperCutline));
        assertEquals("00:10:00", text(outline, R.id.testTime));
        assertEquals("From  박쌤 선생님", text(outline, R.id.teacherName));
        assertTrue(outline.findViewById(R.id.BtnStart).isEnabled());
        click(outline, R.id.BtnStart);
        assertEquals(ExamActivity_.class.getName(), nextIntent(outline).getComponent().getClassName());
        // needsReload is already set by the time the exam activity has been started.
        assertTrue(ExamListFragment.needsReload);
    }

    @Test
    public void waitTimeKeepsStartDisabledUntilItRunsOut() {
        // An attempt made just now: the paper asks for ten minutes before the next.
        JsonObject attempt = new JsonObject();
        // A fresh attempt on paper 101 by member 1, dated now in local time, so the wait counts
        // from this moment.
        for (String[] f : new String[][]{{"exam_turn_idx", "7"}, {"exam_idx", "101"}, {"memIdx", "1"}, {"exam_turn", "1"},
                {"pass_yn", "N"}, {"date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())}}) {
            attempt.addProperty(f[0], f[1]);
        }
        backend.array("attempts").add(attempt);
        ExamOutlineActivity_ outline = openOutline(examList(), "1단원 종합 시험");
        // Two seconds of looper time pass, so the remaining wait shown is below ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(outline.findViewById(R.id.BtnStart).isEnabled());
        // The prefix 00:09:5 accepts any remaining time from 9:50 to 9:59, which leaves room for
        // the seconds setup took.
        assertTrue(text(outline, R.id.BtnStart).startsWith("대기시간: 00:09:5"));
        // Ten more minutes of looper time outlast the wait, and the button returns to its start
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(outline.findViewById(R.id.BtnStart).isEnabled());
        assertEquals("START!", text(outline, R.id.BtnStart));
    }

    @Test
    public void examAnsweredInEveryTypeIsGradedOnTheResult() {
        ExamActivity_ exam = startExam(openOutline(examList(), "1단원 종합 시험"));
        // Paper 101 has five pages, and the page counter is 1-based.
        assertEquals("1 / 5", text(exam, R.id.pageNum));
        assertEquals("뜻 고르기", text(exam, R.id.examName));
        assertEquals(View.INVISIBLE, exam.prevButton.getVisibility());
        List<Fragment> pages = exam.pagerAdapter.fragments;
        // Pages are answered in pager order, with one branch per fragment type. The problem type
        // passed to correct is 1 for ExamSelectListFragment, 4 for ExamProblemListFragment, 2 for
        // ExamWordListFragment, 5 for ExamWordBaseFragment and 3 for the rest.
        // ExamWordListFragment is tested first, so its pages never reach the ExamWordBaseFragment
        // branch.
        for (int page = 0; page < 5; page++) {
            Fragment f = pages.get(page);
            if (f instanceof ExamSelectListFragment) {
                swapAnswers(((ExamSelectListFragment) f).adapter, ((ExamSelectListFragment) f).adapter.problems, correct("101", 1));
            } else if (f instanceof ExamProblemListFragment) {
                ListenMeanAdapter adapter = ((ExamProblemListFragment) f).adapter;
                String url = adapter.problems.get(1).getProblem();
                // ShadowMediaPlayer plays only sources it knows. This registers row 1's audio URL
                // with a 1000 ms duration and no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
                adapter.getView(1, null, null).findViewById(R.id.MeanProblem).performClick();
                // Tapping the problem starts playback of exactly that URL through the adapter's
                // player.
                assertTrue(adapter.player.player.isPlaying());
                assertEquals(DataSource.toDataSource(url), shadowOf(adapter.player.player).getDataSource());
                swapAnswers(adapter, adapter.problems, correct("101", 4));
            } else if (f instanceof ExamWordListFragment) {
                // The paper shows the answers of word problems as hints.
                assertEquals("school", ((ExamWordListFragment) f).answers.get(0).firstEditText.getHint().toString());
                // Each box gets its own problem's correct answer, looked up by problemId.
                for (BlankAnswerHolder h : ((ExamWordListFragment) f).answers) {
                    h.firstEditText.setText(correct("101", 2).get(h.problemId));
                }
            } else if (f instanceof ExamWordBaseFragment) {
                for (BlankAnswerHolder h : ((ExamWordBaseFragment) f).answers) {
                    h.firstEditText.setText(correct("101", 5).get(h.problemId));
                }
            } else {
                // One box per word: "got up" has two; the hint is a word's first letter.
                assertEquals("s", ((BlankProblemFragment) f).answerBlanks.get(0).answerBlanks.get(0).get(0).getHint().toString());
                for (BlankAnswerHolder h : ((BlankProblemFragment) f).answerBlanks) {
                    // The | is dropped and the answer is split on spaces, so got up gives two
                    // words for two boxes. The submission later joins the boxes as got^up.
                    String[] words = correct("101", 3).get(h.problemId).replace("|", "").split(" ");
                    for (int w = 0; w < words.length; w++) {
                        h.answerBlanks.get(0).get(w).setText(words[w]);
                    }
                }
            }
            // Next is clicked on pages 0 to 3 only; on the last page the counter already reads 5 /
            // 5.
            if (page < 4) {
                click(exam, R.id.next);
                assertEquals((page + 2) + " / 5", text(exam, R.id.pageNum));
            }
        }
        assertEquals(View.INVISIBLE, exam.nextButton.getVisibility());
        assertEquals(View.VISIBLE, exam.prevButton.getVisibility());
        // The title bar's send button asks too; cancelled, the exam stays open.
        click(exam, R.id.sendButton);
        assertEquals("시험을 제출하시겠습니까?", popupMessage());
        clickPopup(R.id.cancel);
        assertFalse(exam.isFinishing());
        // The last page's own SendBtn asks the same question, and OK then submits.
        pages.get(4).getView().findViewById(R.id.SendBtn).performClick();
        assertEquals("시험을 제출하시겠습니까?", popupMessage());
        clickPopup(R.id.ok);
        ExamResultActivity_ result = next(exam, ExamResultActivity_.class);
        // 10 / 10 is the sum of the per-type scores checked below: 3 + 2 + 2 + 2 + 1.
        assertEquals("10 / 10", text(result, R.id.paperScore));
        assertEquals("3 / 3", text(result, R.id.mean_score));
        assertEquals("2 / 2", text(result, R.id.word_score));
        assertEquals("2 / 2", text(result, R.id.blank_score));
        assertEquals("2 / 2", text(result, R.id.mean_listen_score));
        assertEquals("1 / 1", text(result, R.id.word_listen_score));
        assertEquals(" 통과했습니다.", text(result, R.id.paperResultDesc_3));
        // The pass line of 8 problems matches the outline's target of 8/10.
        assertEquals("통과 기준 : 8문제", text(result, R.id.paperCutline));

        click(result, R.id.BtnResult);
        Intent report = nextIntent(result);
        assertEquals(ExamViewActivity_.class.getName(), report.getComponent().getClassName());
        JsonObject attempt = backend.find("attempts", "exam_idx", "101");
        // The report intent carries the turnData of the attempt that the backend stored for paper
        // 101.
        assertEquals(Backend.text(attempt, "exam_turn_idx"), ((ExamSubData) report.getSerializableExtra("turnData")).getExam_turn_idx());
        // Problem 1032's two blank boxes arrive at the backend joined by ^.
        assertEquals("got^up", attempt.getAsJsonObject("answers").getAsJsonObject("1032").get("stu_answer").getAsString());
    }

    @Test
    public void aBlankProblemWithoutItsSentenceGetsNoBlanksAndTheOthersStay() {
        // Removes the sentence from the first row on the first page of paper 101's type-3
        // problems.
        backend.find("papers", "exam_idx", "101").getAsJsonArray("problem3").get(0).getAsJsonArray().get(0).getAsJsonObject().remove("sentence");
        ExamActivity_ exam = startExam(openOutline(examList(), "1단원 종합 시험"));
        Fragment blank = exam.pagerAdapter.fragments.stream().filter(f -> f instanceof BlankProblemFragment).findFirst().get();
        List<BlankAnswerHolder> holders = ((BlankProblemFragment) blank).answerBlanks;
        // Only the other problem of that type, 1032, gets a holder, and the exam still starts.
        assertEquals(1, holders.size());
        assertEquals("1032", holders.get(0).problemId);
    }

    @Test
    public void timeOutSubmitsTheExamAsItStands() {
        ExamActivity_ exam = startExam(openOutline(examList(), "be동사 쪽지 시험"));
        // 340 seconds of looper time outlast paper 102's time limit, so the exam is submitted with
        // no answers given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(340));
        ExamResultActivity_ result = next(exam, ExamResultActivity_.class);
        // Paper 102 has three problems, none of which was answered.
        assertEquals("0 / 3", text(result, R.id.paperScore));
        assertEquals(" 통과하지 못했습니다.", text(result, R.id.paperResultDesc_3));
    }

    @Test
    public void chatHeadStopsTheExamBeforeAndWhenItStarts() {
        ExamListFragment list = examList();
        ExamOutlineActivity_ outline = openOutline(list, "1단원 종합 시험");
        // A running-service entry whose class name contains ChatHead, which is what
        // PrefUtil.isChatHeadRunning looks for.
        ActivityManager.RunningServiceInfo chatHead = new ActivityManager.RunningServiceInfo();
        chatHead.service = new ComponentName("com.facebook.orca", "com.facebook.messaging.chatheads.ChatHeadService");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(chatHead));
        click(outline, R.id.BtnStart);
        assertEquals("페이스북 메신저 챗헤드가 실행중입니다. 챗헤드 종료 후 다시 시험을 진행해주세요.", latestToast());
        // The outline finishes itself and starts no exam.
        assertTrue(outline.isFinishing());
        assertNull(shadowOf(outline).getNextStartedActivity());

        // Starts the exam activity directly with the first to-take row, which bypasses the
        // outline's own check.
        Intent intent = new Intent(main, ExamActivity_.class).putExtra("examData", list.tabsFragment.examAdapter.items.get(0));
        // Clears the outline's toast so that latestToast can only come from the exam activity.
        ShadowToast.reset();
        ExamActivity_ exam = start(ExamActivity_.class, intent);
        assertTrue(exam.isFinishing());
        assertEquals("페이스북 메신저 챗헤드가 실행중입니다. 챗헤드 종료 후 다시 시험을 진행해주세요.", latestToast());
    }
}
