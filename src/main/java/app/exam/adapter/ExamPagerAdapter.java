/*
 * Serves the exam pager one page per problem group, in five back-to-back sections: meaning choice,
 * word, blank, listening meaning and listening word. The five End fields are cumulative exclusive
 * bounds that getCount, getItem and getPageTitle test in the same order, so they and problemList
 * must be set before the pager asks for pages. getItem finds the section, turns the position into
 * an index within it and builds the matching fragment. The word and blank sections also set static
 * fields on their fragment classes, so the new page can reach the whole problem list.
 */
package app.exam.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.exam.fragment.BlankProblemFragment;
import app.exam.fragment.ExamBlankFragment;
import app.exam.fragment.ExamProblemListFragment;
import app.exam.fragment.ExamSelectListFragment;
import app.exam.fragment.ExamWordBaseFragment;
import app.exam.fragment.ExamWordBindingFragment;
import app.exam.fragment.ExamWordListFragment;

import java.util.ArrayList;

import app.args.ArgsBuilder;
import org.androidannotations.api.builder.FragmentBuilder;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {

    public Activity activity;
    /**
     * getItem appends each fragment it builds here, and destroyItem leaves the list untouched.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ExamProblemList problemList;
    /**
     * Cumulative bounds: with meanEnd 3, wordEnd 5, blankEnd 8, listenMeanEnd 10 and listenWordEnd
     * 12 there are 12 pages, and position 6 is the second blank page.
     */
    public int meanEnd, wordEnd, blankEnd, listenMeanEnd, listenWordEnd;

    public ExamPagerAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        this.activity = activity;
    }

    // number of pages
    @Override
    public int getCount() {
        // The last bound is the total page count, since the sections run back to back from zero.
        return listenWordEnd;
    }

    // page fragment for the position
    @Override
    public Fragment getItem(int position) {
        Fragment item = null;

        if (meanEnd > position) {
            item = ExamSelectListFragment.newInstance(problemList.getFirst().get(position), position);
            fragments.add(item);
        } else if (wordEnd > position) {
            // Subtracting the previous bound gives the index within the section, e.g. position 4
            // with meanEnd 3 reads entry 1 of getSecond().
            ArrayList<ExamProblem> list = problemList.getSecond().get(position - meanEnd);
            ExamWordListFragment.problemList = problemList;
            // The builder only supplies its args bundle; the fragment is created directly and
            // given that bundle under the keys "data" and "position".
            ArgsBuilder builder = ExamWordBindingFragment.builder();
            builder.args.putSerializable("data", list);
            builder.args.putInt("position", position);
            ExamWordBindingFragment fragment = new ExamWordBindingFragment();
            fragment.setArguments(builder.args);
            ExamWordListFragment.instance = fragment;
            item = fragment;
            fragments.add(item);
        } else if (blankEnd > position) {
            ArrayList<ExamProblem> list = problemList.getThird().get(position - wordEnd);
            BlankProblemFragment.problemList = problemList;
            FragmentBuilder builder = ExamBlankFragment.newBuilder();
            // These are the keys ExamBlankFragment.onCreate reads back into problems and position.
            builder.args().putSerializable("paper_data", list);
            builder.args().putInt("position", position);
            ExamBlankFragment fragment = new ExamBlankFragment();
            fragment.setArguments(builder.args());
            // Static hand-off holding the most recently built blank page, overwritten by each new
            // one.
            BlankProblemFragment.latestFragment = fragment;
            item = fragment;
            fragments.add(item);
        } else if (listenMeanEnd > position) {
            item = ExamProblemListFragment.newInstance(problemList.getForth().get(position - blankEnd), position);
            fragments.add(item);
        } else if (listenWordEnd > position) {
            item = ExamWordBaseFragment.newInstance(problemList.getFifth().get(position - listenMeanEnd), position);
            fragments.add(item);
        }

        return item;
    }

    // page title
    public CharSequence getPageTitle(int position) {
        if (meanEnd > position) {
            return activity.getString(R.string.ExamTypeMean);
        } else if (wordEnd > position) {
            return activity.getString(R.string.ExamTypeWord);
        } else if (blankEnd > position) {
            return activity.getString(R.string.ExamTypeBlank);
        } else if (listenMeanEnd > position) {
            return activity.getString(R.string.ExamTypeListenMean);
        } else if (listenWordEnd > position) {
            return activity.getString(R.string.ExamTypeListenWord);
        }
        // Positions at or past listenWordEnd fall back to the meaning title.
        return activity.getString(R.string.ExamTypeMean);
    }

    // pages are kept, nothing is removed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
