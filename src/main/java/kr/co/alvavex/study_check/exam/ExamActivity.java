/*
 * Runs a timed exam. showProblems gets the loaded problem set and opens a start dialog that cannot
 * be cancelled. Its enter button calls onProblemsLoaded, which sets the pager adapter's five
 * cumulative section ends and starts the countdown. submitExam walks the pager's fragments, puts
 * each answer into one of five JSON arrays by fragment type, and sends them through the
 * presenter's requester; showResult then opens the result screen. The finished flag is shared by
 * the lifecycle callbacks and ExamTimer, so an expiring timer does not submit once the exam was
 * submitted, paused or destroyed.
 */
package kr.co.alvavex.study_check.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import app.contract.ExamDetailView;
import app.dialog.ExamStartDialog;
import app.dialog.PopupDialog;
import app.exam.ExamPageChangeListener;
import app.exam.adapter.ExamPagerAdapter;
import app.exam.fragment.BlankProblemFragment;
import app.exam.fragment.ExamProblemListFragment;
import app.exam.fragment.ExamSelectListFragment;
import app.exam.fragment.ExamWordBaseFragment;
import app.exam.fragment.ExamWordListFragment;
import app.exam.blank.BlankAnswerHolder;
import app.exam.list.ExamPresenter;
import app.exam.widget.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.base.BaseExamActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamActivity extends BaseExamActivity implements ExamDetailView {

    /**
     * These views are bound in ExamActivity_.onViewChanged, which runs after this class's
     * onCreate, so they are null until the layout is set.
     */
    public ViewPager viewPager;
    public TextView expireTimeText;
    public TextView examNameText;
    public Button prevButton;
    public Button nextButton;
    public TextView pageNumText;

    /**
     * ExamActivity_ fills this from the "examData" extra before onCreate runs; onCreate parses the
     * time limits from it.
     */
    public ExamListItem examItem;

    /**
     * Set in onProblemsLoaded. submitExam reads the exam and turn indexes from it; if it is null
     * there, the exception is caught and no request is sent.
     */
    public ExamProblemList examProblemList;

    public ExamTimer timer;

    /**
     * Set to true by submitExam, onPause and onDestroy; ExamTimer.onFinish checks it and skips its
     * automatic submit.
     */
    public boolean finished = false;
    public ExamPagerAdapter pagerAdapter;
    public ExamPresenter examPresenter;

    /**
     * Only the confirm button's listener calls submitExam. Tapping the send button just opens this
     * dialog.
     */
    public void confirmSubmit() {
        DialogHelper.getInstance(this).showMessageWithButtons("시험을 제출하시겠습니까?", new PopupDialog.PopupButtonListener() {
            @Override
            public void onButtonClick(View v) {
                submitExam();
            }
        }, null);
    }

    public void submitExam() {
        // Set before the answers are built, so a timer that expires afterwards does not submit
        // again, even if building or sending fails below.
        finished = true;

        // Each fragment type has its own array, sent as "problem1" to "problem5", so the order of
        // the fragments does not change which key an answer goes under.
        JSONArray problem1 = new JSONArray(), problem2 = new JSONArray(), problem3 = new JSONArray(),
                problem4 = new JSONArray(), problem5 = new JSONArray();
        try {
            // The first instanceof branch that matches wins. A fragment that matches more than one
            // of these types is counted only in the earlier array.
            for (Fragment fragment : pagerAdapter.fragments) {
                if (fragment instanceof ExamSelectListFragment) {
                    List<ExamProblem> list = ((ExamSelectListFragment) fragment).adapter.problems;

                    for (int i = 0; i < list.size(); i++) {
                        JSONObject param = new JSONObject();
                        // Problems with a null or empty id are skipped and not sent.
                        if (list.get(i).getId() == null || list.get(i).getId().equals("")) {
                            continue;
                        }
                        param.put("id", list.get(i).getId());
                        param.put("stu_answer", list.get(i).getAnswer());

                        problem1.put(param);
                    }

                } else if (fragment instanceof ExamWordListFragment) {
                    List<BlankAnswerHolder> list = ((ExamWordListFragment) fragment).answers;

                    for (int i = 0; i < list.size(); i++) {
                        JSONObject param = new JSONObject();
                        param.put("id", list.get(i).problemId);
                        // The EditText's Editable is put as it is; the blank branch below converts
                        // its text with toString.
                        param.put("stu_answer", list.get(i).firstEditText.getText());

                        problem2.put(param);
                    }
                } else if (fragment instanceof BlankProblemFragment) {
                    List<BlankAnswerHolder> list = ((BlankProblemFragment) fragment).answerBlanks;
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject param = new JSONObject();
                        ArrayList<ArrayList<EditText>> answerList = list.get(i).answerBlanks;
                        // Blanks of one row are joined by "^", rows by " | "
                        String result = "";
                        // Example: row 0 has blanks "a" and "b", and row 1 has "c". This gives "a"
                        // + "^" + "b", then " | ", then "c", so the result is "a^b | c".
                        for (int j = 0; j < answerList.size(); j++) {
                            ArrayList<EditText> answers = answerList.get(j);
                            String answer = "";
                            // Every row except the first adds the separator, even when it is
                            // empty. Rows [] and ["x"] give " | x".
                            if (j != 0) {
                                result += " | ";
                            }

                            for (int k = 0; k < answers.size(); k++) {
                                if (k != 0) {
                                    answer += "^";
                                }

                                EditText editText = answers.get(k);
                                answer += editText.getText().toString();
                            }

                            result += answer;
                        }
                        // The holder's problemId is put without the null or empty check that the
                        // list branches make.
                        param.put("id", list.get(i).problemId);
                        param.put("stu_answer", result);

                        problem3.put(param);
                    }
                } else if (fragment instanceof ExamProblemListFragment) {
                    List<ExamProblem> list = ((ExamProblemListFragment) fragment).adapter.problems;

                    for (int i = 0; i < list.size(); i++) {
                        JSONObject param = new JSONObject();
                        if (list.get(i).getId() == null || list.get(i).getId().equals("")) {
                            continue;
                        }
                        param.put("id", list.get(i).getId());
                        param.put("stu_answer", list.get(i).getAnswer());

                        problem4.put(param);
                    }
                } else if (fragment instanceof ExamWordBaseFragment) {
                    List<BlankAnswerHolder> list = ((ExamWordBaseFragment) fragment).answers;

                    for (int i = 0; i < list.size(); i++) {
                        JSONObject param = new JSONObject();
                        param.put("id", list.get(i).problemId);
                        param.put("stu_answer", list.get(i).firstEditText.getText());

                        problem5.put(param);
                    }
                }
            }

            JSONObject examResult = new JSONObject();
            examResult.put("problem1", problem1);
            examResult.put("problem2", problem2);
            examResult.put("problem3", problem3);
            examResult.put("problem4", problem4);
            examResult.put("problem5", problem5);

            // The sections travel together as one serialized JSON string under "examResult", next
            // to the two indexes.
            HashMap<String, String> params = new HashMap<>();
            params.put("exam_Idx", examProblemList.getExam_idx());
            params.put("turn_Idx", examProblemList.getExam_turn_idx());
            params.put("examResult", examResult.toString());
            // Any exception while building or sending is only printed. In that case no result is
            // sent and finished stays true.
            examPresenter.requester.request("exam_send", 3, "/ws/exam/submit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * super is not called, so the back button never closes the exam screen.
     */
    @Override
    public void onBackPressed() {
        //  액티비티 백버튼 방지
    }

    @Override
    public void showProblems(ExamProblemList examProblemList) {
        // Problems are applied and the timer started only when the enter button is tapped; the
        // dialog cannot be dismissed any other way.
        ExamStartDialog dialog = new ExamStartDialog(this);
        dialog.setCancelable(false);
        dialog.enterButton.setOnClickListener((view) -> {
            onProblemsLoaded(examProblemList, dialog, view);
        });

        // If show throws, the error is logged, the dialog never appears and the timer never
        // starts.
        try {
            dialog.show();
        } catch (Exception e) {
            CryptoUtil.logError(e);
        }
    }

    @Override
    public void showResult(final ExamResult examResult) {
        // ExamResultActivity_ reads the result back under the same "ExamResult" key. finish
        // removes this screen, so the user cannot return to the exam.
        Intent intent = new Intent(ExamActivity.this, ExamResultActivity_.class);
        intent.putExtra("ExamResult", examResult);
        ExamActivity.this.startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields are parsed with Integer.parseInt, so text that is not numeric throws here.
        int limitSeconds = Integer.parseInt(examItem.getLimit_time_second());
        int limitTime = Integer.parseInt(examItem.getLimit_time());

        // limitSeconds is turned into milliseconds and limitTime is added as milliseconds.
        // Example: "600" and "0" give 600000, and with the extra 1000 the timer runs 601000 ms in
        // 1-second ticks.
        int progressTimer = limitSeconds * 1000 + limitTime;

        // The timer is only built here; onProblemsLoaded starts it.
        timer = new ExamTimer(progressTimer + 1000, 1000);

        // While a chat head is running, the exam is closed straight after creation.
        if (PrefUtil.isChatHeadRunning(this)) {
            Toast.makeText(this, "페이스북 메신저 챗헤드가 실행중입니다. 챗헤드 종료 후 다시 시험을 진행해주세요.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPause() {
        // Leaving the foreground ends the exam: the timer will no longer submit, the activity
        // finishes, and answers are not sent.
        super.onPause();
        finished = true;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finished = true;
        // The timer was built in onCreate, and cancelling it stops both further ticks and
        // onFinish.
        timer.cancel();
    }

    /**
     * ExamActivity_ passes this to the help guide as its listener, in place of requesting problems
     * directly.
     */
    public void reloadProblems() {
        requestExamProblems();
    }

    /**
     * Shows the remaining time once per interval as hh:mm:ss, and submits automatically at the end
     * unless finished is set.
     */
    public class ExamTimer extends CountDownTimer {

        public ExamTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Already submitted, paused or destroyed: do nothing.
            if (finished) return;

            expireTimeText.setText("00:00:00");
            submitExam();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 3725000 ms gives 1 hour, then 62 - 60 = 2 minutes, then 3725 - 3720 = 5
            // seconds, which is "01:02:05". Hours are not wrapped.
            String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));


            // The animation is loaded on every tick but started only when the text reads exactly
            // "00:00:10".
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timer_anim);
            if (hms.equals("00:00:10")) {
                expireTimeText.startAnimation(anim);
            }
            expireTimeText.setText(hms);
        }

    }

    /**
     * Asks for the exam's problems for the current member. It is called from
     * ExamActivity_.onViewChanged, or later through reloadProblems.
     */
    public void requestExamProblems() {
        HashMap<String, String> params = new HashMap<>();
        params.put("exam_Idx", examItem.getExam_idx());
        params.put("mem_Idx", WsApplication.getMember().getIdx());
        examPresenter.requester.request("exam_problem", 2, "/ws/exam/set", params);
    }

    /**
     * The ends are cumulative section sizes. Example: sizes 3, 2, 0, 4, 1 give meanEnd 3, wordEnd
     * 5, blankEnd 5, listenMeanEnd 9 and listenWordEnd 10. That total is then used as the page
     * count.
     */
    public void onProblemsLoaded(ExamProblemList examProblemList, ExamStartDialog dialog, View view) {
        this.examProblemList = examProblemList;
        ExamPagerAdapter adapter = pagerAdapter;
        adapter.problemList = examProblemList;
        adapter.meanEnd = examProblemList.getFirst().size();
        adapter.wordEnd = adapter.problemList.getSecond().size() + adapter.meanEnd;
        adapter.blankEnd = adapter.problemList.getThird().size() + adapter.wordEnd;
        adapter.listenMeanEnd = adapter.problemList.getForth().size() + adapter.blankEnd;
        adapter.listenWordEnd = adapter.problemList.getFifth().size() + adapter.listenMeanEnd;
        // Notified only after all five ends are set, so the adapter never sees a partly updated
        // set.
        adapter.notifyDataSetChanged();

        examNameText.setText(pagerAdapter.getPageTitle(0));
        // With a single page there is nothing after it, so the next button is hidden from the
        // start.
        if (pagerAdapter.listenWordEnd == 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }

        // Shows page 1 out of listenWordEnd pages.
        pageNumText.setText(getResources().getString(R.string.ExamPaperNum, 1, pagerAdapter.listenWordEnd));
        viewPager.addOnPageChangeListener(new ExamPageChangeListener(this));

        // The countdown begins only once the student has entered from the start dialog.
        dialog.dismiss();
        timer.start();
    }

    /**
     * This is the index of the final page. It is -1 when no problems were loaded.
     */
    public int getLastPageIndex() {
        return pagerAdapter.listenWordEnd - 1;
    }

}
