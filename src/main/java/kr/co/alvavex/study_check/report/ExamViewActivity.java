/*
 * Shows an exam report as pages in a ViewPager. The presenter delivers an ExamProblemList to
 * showProblems, which gives the adapter its problem list and cumulative page counts, sets the page
 * counter, and fills answerFlags and problemNos with one entry per page in page order. moveToPage
 * and those two lists serve the page-jump dialog; the view fields, presenter, adapter and subData
 * are filled by a subclass before showProblems runs.
 */
package kr.co.alvavex.study_check.report;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.contract.ExamDetailView;
import app.exam.list.ExamPresenter;
import app.report.exam.ExamPageChangeListener;
import app.report.adapter.ExamPagerAdapter;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseExamActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;
import kr.co.alvavex.study_check.report.Dao.ExamSubData;

public class ExamViewActivity extends BaseExamActivity implements ExamDetailView {

    public ExamPresenter presenter;

    public ExamPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    public TextView examNameText;

    public TextView titleText;

    public Button prevButton;

    public Button nextButton;

    public TextView pageNumText;

    public RelativeLayout progressLayout;

    public ImageButton backButton2;

    public ExamProblemList problemList;

    /**
     * Parallel lists: index i holds the correct flag ("Y" or "N") and the first problem number of
     * page i. They are only ever appended to.
     */
    public ArrayList<String> answerFlags = new ArrayList<>();
    public ArrayList<String> problemNos = new ArrayList<>();

    public ExamSubData subData;

    @Override
    public void showResult(ExamResult result) {
    }

    @Override
    public void showProblems(ExamProblemList problemList) {
        this.problemList = problemList;
        pagerAdapter.problemList = problemList;
        // running page totals of the five problem groups
        pagerAdapter.meanCount = problemList.getFirst().size();
        // Each total adds the next group's page count, so listenWordCount ends as the total number
        // of pages; group sizes 3, 2, 0, 4, 1 give 3, 5, 5, 9 and 10.
        pagerAdapter.wordCount = pagerAdapter.problemList.getSecond().size() + pagerAdapter.meanCount;
        pagerAdapter.blankCount = pagerAdapter.problemList.getThird().size() + pagerAdapter.wordCount;
        pagerAdapter.listenMeanCount = pagerAdapter.problemList.getForth().size() + pagerAdapter.blankCount;
        pagerAdapter.listenWordCount = pagerAdapter.problemList.getFifth().size() + pagerAdapter.listenMeanCount;
        // The totals must be set before notifyDataSetChanged is called.
        pagerAdapter.notifyDataSetChanged();

        examNameText.setText(pagerAdapter.getTypeTitle(0));
        // With a single page there is nothing to go forward to, so the next button is hidden.
        if (pagerAdapter.listenWordCount == 1) nextButton.setVisibility(View.INVISIBLE);
        pageNumText.setText(getResources().getString(R.string.ExamPaperNum, 1, pagerAdapter.listenWordCount));

        viewPager.addOnPageChangeListener(new ExamPageChangeListener(ExamViewActivity.this));

        // The groups are walked in the same order as the totals above, so list index matches page
        // index.
        for (ArrayList<ExamProblem> problems : problemList.getFirst()) {
            recordPageStatus(problems);
        }
        for (ArrayList<ExamProblem> problems : problemList.getSecond()) {
            recordPageStatus(problems);
        }
        for (ArrayList<ExamProblem> problems : problemList.getThird()) {
            recordPageStatus(problems);
        }
        for (ArrayList<ExamProblem> problems : problemList.getForth()) {
            recordPageStatus(problems);
        }
        for (ArrayList<ExamProblem> problems : problemList.getFifth()) {
            recordPageStatus(problems);
        }
    }

    /**
     * Called from the page-jump dialog with the chosen page index.
     */
    public void moveToPage(int pageId) {
        viewPager.setCurrentItem(pageId);
    }

    /**
     * A page counts as "Y" when any of its problems has correct_yn "Y", else "N"; problems N, Y, N
     * give "Y". The number kept is the first problem's, and an empty page records "N" with an
     * empty number. correct_yn must not be null.
     */
    public void recordPageStatus(ArrayList<ExamProblem> problems) {
        String recordCorrect = "N";
        String recordProblemNo = "";
        for (ExamProblem problem : problems) {
            recordProblemNo = problems.get(0).getNo();
            if (problem.getCorrect_yn().equals("Y")) {
                recordCorrect = problem.getCorrect_yn();
                break;
            }
        }
        answerFlags.add(recordCorrect);
        problemNos.add(recordProblemNo);

    }
}
