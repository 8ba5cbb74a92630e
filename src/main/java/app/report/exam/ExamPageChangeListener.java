/*
 * Keeps an ExamViewActivity's header in step with its pager. The type title follows the scroll,
 * while the page number and the previous and next buttons follow the selected page. All values
 * come from the activity's pagerAdapter, whose listenWordCount is the page total.
 */
package app.report.exam;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.report.ExamViewActivity;

public class ExamPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ExamViewActivity activity;

    public ExamPageChangeListener(ExamViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Past halfway to the next page, that page's type title is shown: position 2 at offset 0.7
        // shows the title for position 3. At an offset of exactly 1, the position is left as it
        // is.
        if (positionOffset > 0.5 && positionOffset != 1) {
            position += 1;
        }
        activity.examNameText.setText(activity.pagerAdapter.getTypeTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Next is hidden on the last page and Prev on the first, so with a single page both are
        // hidden.
        if (position == activity.pagerAdapter.listenWordCount - 1) {
            activity.nextButton.setVisibility(View.INVISIBLE);
        } else {
            activity.nextButton.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            activity.prevButton.setVisibility(View.INVISIBLE);
        } else {
            activity.prevButton.setVisibility(View.VISIBLE);
        }
        // Shown counting from 1; for example, position 0 of 10 pages shows page 1 of 10.
        activity.pageNumText.setText(activity.getResources().getString(R.string.ExamPaperNum, position + 1, activity.pagerAdapter.listenWordCount));
    }
}
