/*
 * Supplies the concrete report screen. onCreate builds the presenter for the activity and this
 * view, onCreateView inflates the list layout, and onViewChanged finds the book name, sort arrow
 * and book image views and wires two buttons. One button flips the sort order and reruns the
 * refresh action; the other opens a list dialog of bookNames and sends the choice to
 * onBookSelected.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.exam.list.ExamPresenterWithContext;
import app.exam.widget.DialogHelper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class ExamReportFragmentImpl extends ExamReportFragment implements HasViews, OnViewChangedListener {


  public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
  public View rootView;

  public ExamReportFragmentImpl() {
    // allocated but never kept
    new HashMap<>();
  }

  @Override
  public   void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Created before the parent's onActivityCreated, which hands it to the list fragment and calls
    // loadList.
    presenter = new ExamPresenterWithContext(getActivity(), this);
    super.onCreate(savedInstanceState);
    
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }


  @Override
  public   View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = null;
    if(rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_exam_list, container, false);
    }
    return rootView;
  }


  @Override
  public   void onDestroyView() {
super.onDestroyView();
    // Drops references into the destroyed view tree; they are found again on the next
    // onViewCreated.
    rootView = null;
    this.bookNameView = null;
    this.sortView = null;
    this.bookImage = null;
  }


  @Override
  public   void onViewCreated(View view, Bundle savedInstanceState) {
    bindingHelper.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.bookNameView = finder.internalFindViewById(R.id.BookName);
    this.sortView = finder.internalFindViewById(R.id.BookNameSort);
    this.bookImage = finder.internalFindViewById(R.id.book_image);
    View btnBookList = finder.internalFindViewById(R.id.btnBookList);
    View btnStateClick = finder.internalFindViewById(R.id.BtnStateClick);
    // The order is flipped before the refresh runs, so the reload and the arrow use the new value;
    // with no book selected, only the flag changes.
    if(btnBookList != null) {      btnBookList.setOnClickListener(new View.OnClickListener() {        @Override
        public void onClick(View view) {
          ExamReportFragment fragment = ExamReportFragmentImpl.this;
          fragment.ascending = !fragment.ascending;
          fragment.refreshListener.onRefresh();
        }      });}
    // The dialog shows bookNames as they are at the moment of the click, empty until addItems
    // first fills them.
    if(btnStateClick != null) {      btnStateClick.setOnClickListener(new View.OnClickListener() {        @Override
        public void onClick(View view) {
          ExamReportFragment fragment = ExamReportFragmentImpl.this;
          DialogHelper.getInstance(fragment.getActivity()).showListDialog("교재 목록", fragment.bookNames, fragment::onBookSelected);
        }      });}
    // Runs on every view creation, so a recreated view binds the presenter again to the current
    // activity and this fragment.
    presenter.attachActivity(getActivity());
    presenter.attachView(ExamReportFragmentImpl.this);
  }
  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }
}
