/*
 * Supplies the concrete blank-problem fragment. onCreate reads the problem list from the arguments
 * and gets a layout inflater, onCreateView inflates the fragment layout, and onViewChanged finds
 * the row container and title view. The fragment lifecycle runs these before the parent's
 * onActivityCreated, which needs every one of those fields.
 */
package app.exam.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public final class BlankProblemFragmentImpl extends BlankProblemFragment implements HasViews, OnViewChangedListener {


  /**
   * onCreate registers this fragment with the helper, and onViewCreated fires it.
   */
  public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
  public View rootView;

  public BlankProblemFragmentImpl() {
    // allocated but never kept
    new HashMap<>();
  }

  public static BlankProblemFragmentBuilder newBuilder() {
    return new BlankProblemFragmentBuilder();
  }

  /**
   * build() makes the same kind of fragment as the parent's newInstance, carrying whatever
   * arguments were put into the builder.
   */
  public static class BlankProblemFragmentBuilder extends FragmentBuilder<BlankProblemFragmentBuilder, BlankProblemFragment> {
    @Override
    public BlankProblemFragment build() {
      BlankProblemFragmentImpl fragment = new BlankProblemFragmentImpl();
      fragment.setArguments(args);
      return fragment;
    }
  }


  @Override
  public   void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is swapped in so the registration lands on bindingHelper. The
    // previous notifier is restored at the end so registrations made elsewhere are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    if(arguments != null) {      if(arguments.containsKey("paper_data")){
        // If the key is missing, problems stays null.
        problems = (ArrayList<ExamProblem>) arguments.getSerializable("paper_data");
      }
      if(arguments.containsKey("position")){
        // the position is read but not kept
        arguments.getInt("position");
      }
    }

    // Uses the activity, which the lifecycle has attached by the time onCreate runs.
    inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }


  @Override
  public   View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = null;
    if(rootView == null) {
      // Inflated without attaching it to the container; the framework adds the returned root
      // itself.
      rootView = inflater.inflate(R.layout.fragment_exam_blank, container, false);
    }
    return rootView;
  }


  @Override
  public   void onDestroyView() {
// Drops references into the destroyed view tree; they are found again on the next onViewCreated.
super.onDestroyView();
    rootView = null;
    this.container = null;
    this.titleView = null;
  }


  @Override
  public   void onViewCreated(View view, Bundle savedInstanceState) {
    bindingHelper.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // internalFindViewById returns null when the root is gone or the id is not in the layout.
    this.container = finder.internalFindViewById(R.id.layout);
    this.titleView = finder.internalFindViewById(R.id.problem_title);
  }

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }
}
