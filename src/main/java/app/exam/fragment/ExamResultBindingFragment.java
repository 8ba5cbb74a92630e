/*
 * Shows one exam result. onCreate reads the serialized ExamResult from the arguments under
 * mExamResult, onCreateView inflates the result layout, and onViewCreated passes this fragment to
 * its own BinderRegistry's bindAll, with bind looking up the score, description, state and cutline
 * views by id through findView. The parent class writes the result into those views in
 * onActivityCreated. The result button opens the exam review activity for the result's exam turn,
 * and onDestroyView clears every bound field so none refers to the discarded layout.
 */
package app.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.args.ArgsBuilder;
import app.binding.BindListener;
import app.binding.BinderRegistry;
import app.binding.ViewFinder;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;
import kr.co.alvavex.study_check.report.Dao.ExamSubData;
import kr.co.alvavex.study_check.report.ExamViewActivity_;

public final class ExamResultBindingFragment extends ExamResultFragment implements ViewFinder, BindListener {
  public final BinderRegistry binder;
  public View rootView;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public ExamResultBindingFragment() {
    binder = new BinderRegistry();
    new HashMap<>();
  }

  public static ExamResultFragmentBuilder builder() {
    return new ExamResultFragmentBuilder();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // BinderRegistry.current points at this fragment's registry only for the length of onCreate;
    // the saved value is restored after super.onCreate.
    BinderRegistry old = BinderRegistry.current;
    BinderRegistry.current = binder;
    BinderRegistry.register(this);
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("mExamResult")) {
        // Left unchanged when the key is absent, yet both the parent's onActivityCreated and the
        // button handler dereference mExamResult.
        this.mExamResult = (ExamResult) args.getSerializable("mExamResult");
      }
    }
    super.onCreate(savedInstanceState);
    BinderRegistry.current = old;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
    rootView = null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_exam_result, parent, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fields nulled here must match those bind assigns; a view added to bind should be cleared
    // here too.
    rootView = null;
    this.paperState = null;
    this.paperScore = null;
    this.mean_score = null;
    this.word_score = null;
    this.blank_score = null;
    this.mean_listen_score = null;
    this.word_listen_score = null;
    this.paperResultDesc_1 = null;
    this.paperResultDesc_2 = null;
    this.paperResultDesc_3 = null;
    this.paperCutline = null;
    this.retryButton = null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
    this.binder.bindAll(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bind(final ViewFinder finder) {
    // Any id missing from fragment_exam_result gives null; only retryButton is checked here, and
    // the parent uses the rest directly.
    this.paperState = finder.findView(R.id.paperState);
    this.paperScore = finder.findView(R.id.paperScore);
    this.mean_score = finder.findView(R.id.mean_score);
    this.word_score = finder.findView(R.id.word_score);
    this.blank_score = finder.findView(R.id.blank_score);
    this.mean_listen_score = finder.findView(R.id.mean_listen_score);
    this.word_listen_score = finder.findView(R.id.word_listen_score);
    this.paperResultDesc_1 = finder.findView(R.id.paperResultDesc_1);
    this.paperResultDesc_2 = finder.findView(R.id.paperResultDesc_2);
    this.paperResultDesc_3 = finder.findView(R.id.paperResultDesc_3);
    this.paperCutline = finder.findView(R.id.paperCutline);
    this.retryButton = finder.findView(R.id.BtnResult);
    if (this.retryButton != null) {
      this.retryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Only the turn index is copied into a new ExamSubData, so the review activity gets that
          // one field under turnData; unlike the outline's start button, this activity is not
          // finished.
          String turnIdx = mExamResult.getExam_turn_idx();
          ExamSubData turnData = new ExamSubData();
          turnData.setExam_turn_idx(turnIdx);
          Intent intent = new Intent(getActivity().getApplicationContext(), ExamViewActivity_.class);
          intent.putExtra("turnData", turnData);
          ExamResultBindingFragment.this.startActivity(intent);
        }
      });
    }

  }

  @Override
  public <T extends View> T findView(final int id) {
    // Null whenever no layout is inflated, for example after onDestroyView.
    return rootView == null ? null : rootView.findViewById(id);
  }

  /**
   * Builder whose args bundle newInstance fills with the exam result.
   */
  public static class ExamResultFragmentBuilder extends ArgsBuilder<ExamResultFragmentBuilder, ExamResultFragment> {
  }
}
