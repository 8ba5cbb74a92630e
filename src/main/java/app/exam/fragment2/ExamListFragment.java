/*
 * Holds a paged list of report items with pinned headers. onActivityCreated wires the list view to
 * the adapter for rows and headers and to this fragment for scroll events. Each scroll event is
 * passed to scrollHandler with this list's type. newInstance always returns a
 * WaitReportListFragmentImpl, which fills in the views, adapter and listType; the creator must set
 * scrollHandler before the first scroll.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.report.adapter.ReportListAdapter;
import app.exam.list.ExamPresenter;

import org.androidannotations.api.builder.FragmentBuilder;

import kr.co.alvavex.study_check.widget.HaederListview.PinnedHeaderListView;

public class ExamListFragment extends Fragment implements AbsListView.OnScrollListener {


    public static ExamListFragment instance;

    /**
     * The type is stored under "list_type"; the subclass copies it into listType in onCreate.
     */
    public static ExamListFragment newInstance(String type) {
        FragmentBuilder builder = WaitReportListFragmentImpl.newBuilder();
        builder.args().putString("list_type", type);
        WaitReportListFragmentImpl fragment = new WaitReportListFragmentImpl();
        fragment.setArguments(builder.args());
        instance = fragment;
        return fragment;
    }

    public String listType;

    public PinnedHeaderListView listView;
    public LinearLayout emptyLayout;
    public TextView emptyText;

    public ReportListAdapter adapter;
    public ExamPresenter scrollHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setHeaderListInterface(adapter);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on every resume, picking up items appended while the fragment was
        // paused.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the visible window, the total count and the list type to the handler on every
        // scroll callback.
        scrollHandler.loadMoreIfNeeded(firstVisibleItem, visibleItemCount, totalItemCount, listType);
    }

}
