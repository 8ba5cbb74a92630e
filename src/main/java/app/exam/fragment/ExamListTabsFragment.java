/*
 * Holds the exam screen's two lists, exams and history, with their adapters and the layouts that
 * ExamListFragment shows or hides. newInstance creates an ExamListWaitFragment with the list type
 * in its arguments. Scrolling the exam list asks the presenter whether to load more. setListHeight
 * sizes a list to its full content.
 */
package app.exam.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.exam.adapter.ExamListAdapter;
import app.exam.list.ExamPresenter;

import org.androidannotations.api.builder.FragmentBuilder;

import kr.co.alvavex.study_check.widget.HaederListview.PinnedHeaderListView;

public class ExamListTabsFragment extends Fragment implements AbsListView.OnScrollListener {
    /**
     * The last fragment made by newInstance.
     */
    public static ExamListTabsFragment latestInstance;

    public String listType;

    public LinearLayout examHeaderLayout;

    public LinearLayout historyHeaderLayout;

    public LinearLayout historyEmptyLayout;

    public LinearLayout examEmptyLayout;

    public TextView statusText;

    public PinnedHeaderListView examListView;

    public PinnedHeaderListView historyListView;

    public ScrollView scrollView;

    public ExamListAdapter examAdapter;

    public ExamListAdapter historyAdapter;

    public ExamPresenter presenter;

    public static ExamListTabsFragment newInstance(final String listType) {
        FragmentBuilder builder = ExamListWaitFragment.builder();
        builder.args().putString("list_type", listType);
        ExamListWaitFragment fragment = new ExamListWaitFragment();
        fragment.setArguments(builder.args());
        latestInstance = fragment;
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views and adapters must be set by now, since they are used without null checks.
        examListView.setAdapter(examAdapter);
        examListView.setOnScrollListener(this);
        examListView.setHeaderListInterface(examAdapter);

        // Only the exam list pages; the history comes whole with the first page.
        historyListView.setAdapter(historyAdapter);
        historyListView.setHeaderListInterface(historyAdapter);

        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        examAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on each scroll of the exam list, giving the presenter the visible window and total
        // count to decide on loading more.
        presenter.loadMoreIfNeeded(firstVisibleItem, visibleItemCount, totalItemCount, listType);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    public void setListHeight(PinnedHeaderListView listView) {
        ExamListAdapter listAdapter = (ExamListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        // Each row is built fresh and measured with no constraints to add up the content height.
        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        // Adds one divider between each pair of rows, e.g. 3 rows of 100 px with 2 px dividers
        // give 2*2+300 = 304 px; no rows give 0.
        params.height = (dividerHeight * Math.max(listView.getCount() - 1, 0)) + totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
