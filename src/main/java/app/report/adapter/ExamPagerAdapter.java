/*
 * Feeds an exam review ViewPager whose pages run through five problem types in a fixed order. The
 * five count fields split the page positions into consecutive ranges. getItem and getTypeTitle
 * both find a position's range by testing the counts in order, then index into the matching list
 * of problemList by subtracting the previous range's end. The caller must fill problemList and the
 * counts before the pager asks for pages, and getCount reports the last count.
 */
package app.report.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.exam.fragment2.BlankProblemFragment;
import app.exam.fragment2.ListenMeanBaseFragment;
import app.exam.fragment2.ListenWordBaseFragment;
import app.exam.fragment2.ProblemListFragment;
import app.exam.fragment2.ReportWordBaseFragment;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Every fragment getItem creates is appended here in creation order, not position order, and
     * none is ever removed.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Activity activity;
    public ExamProblemList problemList;
    // Each count is the end position of its problem type; the types follow one another
    public int meanCount;
    public int wordCount;
    public int blankCount;
    public int listenMeanCount;
    public int listenWordCount;

    public ExamPagerAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The last type's end position is the total number of pages.
        return listenWordCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Worked example: with counts 3, 5, 5, 7 and 10, position 4 fails the first test and
        // passes the second, so it becomes item 4 - 3 = 1 of the second list. Position 5 skips the
        // empty blank range (5 > 5 is false) and becomes item 5 - 5 = 0 of the fourth list.
        if (meanCount > position) {
            ProblemListFragment frag = ProblemListFragment.newInstance(problemList.getFirst().get(position), position);
            fragments.add(frag);
            return frag;
        } else if (wordCount > position) {
            ReportWordBaseFragment frag = ReportWordBaseFragment.newInstance(problemList.getSecond().get(position - meanCount), position);
            fragments.add(frag);
            return frag;
        } else if (blankCount > position) {
            BlankProblemFragment frag = BlankProblemFragment.newInstance(problemList.getThird().get(position - wordCount), position);
            fragments.add(frag);
            return frag;
        } else if (listenMeanCount > position) {
            ListenMeanBaseFragment frag = ListenMeanBaseFragment.newInstance(problemList.getForth().get(position - blankCount), position);
            fragments.add(frag);
            return frag;
        } else if (listenWordCount > position) {
            // A position at or beyond listenWordCount matches no range and falls through to null.
            ListenWordBaseFragment frag = ListenWordBaseFragment.newInstance(problemList.getFifth().get(position - listenMeanCount), position);
            fragments.add(frag);
            return frag;
        } else
            return null;
    }

    public CharSequence getTypeTitle(int position) {
        if (meanCount > position) {
            return activity.getString(R.string.ExamTypeMean);
        } else if (wordCount > position) {
            return activity.getString(R.string.ExamTypeWord);
        } else if (blankCount > position) {
            return activity.getString(R.string.ExamTypeBlank);
        } else if (listenMeanCount > position) {
            return activity.getString(R.string.ExamTypeListenMean);
        } else if (listenWordCount > position) {
            return activity.getString(R.string.ExamTypeListenWord);
        }
        // Positions past the last range get the first type's title instead of null, so callers
        // always receive text.
        return activity.getString(R.string.ExamTypeMean);
    }

    // Pages are never destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
