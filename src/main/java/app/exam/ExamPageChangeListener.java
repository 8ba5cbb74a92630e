/*
 * Keeps the exam activity's header in step with a ViewPager. While a page is dragged, it updates
 * the exam name text from the adapter's page title. When a page settles, it shows or hides the
 * previous and next buttons and writes the page label. It reads the activity's public views and
 * pagerAdapter directly, so these must be non-null once paging starts.
 */
package app.exam;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.ExamActivity;

public class ExamPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ExamActivity activity;

    public ExamPageChangeListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int titlePosition;
        // The title switches to the next page once a drag passes halfway. For example, position 2
        // with positionOffset 0.6 shows page 3's title.
        if (positionOffset > 0.5d && positionOffset != 1.0f) {
            titlePosition = position + 1;
        } else {
            titlePosition = position;
        }
        activity.examNameText.setText(activity.pagerAdapter.getPageTitle(titlePosition));
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE, not GONE, so the layout keeps the buttons' space.
        if (position == activity.pagerAdapter.listenWordEnd - 1) {
            // The last page index is listenWordEnd - 1. For example, with listenWordEnd 20 the
            // next button hides on position 19.
            activity.nextButton.setVisibility(View.INVISIBLE);
        } else {
            activity.nextButton.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            activity.prevButton.setVisibility(View.INVISIBLE);
        } else {
            activity.prevButton.setVisibility(View.VISIBLE);
        }
        // Pages are shown 1-based: position 0 with listenWordEnd 20 passes 1 and 20 to the
        // ExamPaperNum format.
        activity.pageNumText.setText(activity.getResources().getString(R.string.ExamPaperNum, Integer.valueOf(position + 1), Integer.valueOf(activity.pagerAdapter.listenWordEnd)));
    }
}
