package app.exam;

import androidx.viewpager.widget.ViewPager;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.ExamActivity;

/**
 * Keeps ExamActivity's title, page counter and prev/next buttons in step with the pager.
 */
public class ExamPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ExamActivity activity;

    public ExamPageChangeListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        int i2;
        // The title switches to the next page once a drag passes halfway. For example, i=2 with
        // v=0.6 shows page 3's title.
        if (v > 0.5d && v != 1.0f) {
            i2 = i + 1;
        } else {
            i2 = i;
        }
        activity.examNameText.setText(activity.pagerAdapter.getPageTitle(i2));
    }

    @Override
    public void onPageSelected(int i) {
        // Visibility 4 is INVISIBLE and 0 is VISIBLE, so the layout keeps the buttons' space.
        if (i == activity.pagerAdapter.listenWordEnd - 1) {
            activity.nextButton.setVisibility(4);
        } else {
            activity.nextButton.setVisibility(0);
        }
        if (i == 0) {
            activity.prevButton.setVisibility(4);
        } else {
            activity.prevButton.setVisibility(0);
        }
        // The counter is one-based: index 0 of 10 pages reads as 1 and 10.
        activity.pageNumText.setText(activity.getResources().getString(R.string.ExamPaperNum, Integer.valueOf(i + 1), Integer.valueOf(activity.pagerAdapter.listenWordEnd)));
    }
}
