/*
 * Supplies the concrete ExamListFragment. onCreate reads the list type from the arguments and
 * creates a ReportListItemAdapter, onCreateView inflates the list layout, and onViewChanged finds
 * the list view and the empty-state views. All of these are in place when the parent's
 * onActivityCreated wires the list. newBuilder and its builder give callers another way to create
 * it with arguments.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.report.adapter.ReportListItemAdapter;
import app.exam.list.ExamPresenterWithContext;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class WaitReportListFragmentImpl extends ExamListFragment implements HasViews, OnViewChangedListener {


  /**
   * onCreate registers this fragment with the helper, and onViewCreated fires it.
   */
  public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
  public View rootView;

  public WaitReportListFragmentImpl() {
    // allocated but never kept
    new HashMap<>();
  }

  public static WaitReportListFragmentBuilder newBuilder() {
    return new WaitReportListFragmentBuilder();
  }

  /**
   * build() returns a new fragment carrying the builder's arguments.
   */
  public static class WaitReportListFragmentBuilder extends FragmentBuilder<WaitReportListFragmentBuilder, ExamListFragment> {
    @Override
    public ExamListFragment build() {
      WaitReportListFragmentImpl fragment = new WaitReportListFragmentImpl();
      fragment.setArguments(args);
      return fragment;
    }
  }


  @Override
  public   void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is swapped in for the registration, and the previous one is
    // restored at the end of onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    if(arguments != null) {      if(arguments.containsKey("list_type")){
        // If the key is missing, listType stays null and is passed as null with every scroll.
        listType = arguments.getString("list_type");
      }
    }

    // The adapter and scroll presenter exist before the superclass call, so they can be wired to
    // the list view. The scroll presenter is the report screen's, set by it before this runs.
    adapter = new ReportListItemAdapter(getActivity(), this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }


  @Override
  public   View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = null;
    if(rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_exam_list_wait_report, container, false);
    }
    return rootView;
  }


  @Override
  public   void onDestroyView() {
// The adapter is not dropped here, so its rows survive into a recreated view.
super.onDestroyView();
    rootView = null;
    this.listView = null;
    this.emptyLayout = null;
    this.emptyText = null;
  }


  @Override
  public   void onViewCreated(View view, Bundle savedInstanceState) {
    bindingHelper.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.listView = finder.internalFindViewById(R.id.listView_exam);
    // Until this runs, emptyLayout is null, and the report screen's addItems skips appending.
    this.emptyLayout = finder.internalFindViewById(R.id.emptyLayout);
    this.emptyText = finder.internalFindViewById(R.id.EmptyText);
  }
  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }
}
