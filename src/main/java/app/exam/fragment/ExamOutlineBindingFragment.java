/*
 * Shows the outline of one exam before it starts. onCreate reads the serialized exam item from the
 * arguments and creates the presenter, onCreateView inflates the outline layout, and onViewCreated
 * passes this fragment to its own BinderRegistry's bindAll, with bind looking up each outline view
 * by id through findView. findView searches rootView, so lookups give null before onCreateView and
 * after onDestroyView, which also clears every bound field. The parent class fills those fields
 * with exam data in onActivityCreated. The start button either closes the screen while a chat head
 * is running or opens the exam activity with the same exam item.
 */
package app.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.args.ArgsBuilder;
import app.binding.BindListener;
import app.binding.BinderRegistry;
import app.binding.ViewFinder;
import app.exam.list.ExamPresenterWithContext;
import common.util.data.PrefUtil;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.exam.ExamActivity_;

public final class ExamOutlineBindingFragment extends ExamOutlineFragment implements ViewFinder, BindListener {
  public final BinderRegistry binder;
  public View rootView;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public ExamOutlineBindingFragment() {
    binder = new BinderRegistry();
    new HashMap<>();
  }

  public static ExamOutlineFragmentBuilder builder() {
    return new ExamOutlineFragmentBuilder();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Saves the static current registry so it can be restored at the end of onCreate; until then
    // BinderRegistry.current is this fragment's own registry.
    BinderRegistry old = BinderRegistry.current;
    BinderRegistry.current = binder;
    BinderRegistry.register(this);
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("mExamData")) {
        // Only set when the key is present; otherwise mExamData keeps its earlier value, and the
        // parent's onActivityCreated and onResume dereference it.
        this.mExamData = (ExamListItem) args.getSerializable("mExamData");
      }
    }
    FragmentActivity activity = getActivity();
    // The presenter must exist before onActivityCreated, where the parent attaches this view and
    // the activity to it, and before onResume, which uses its requester.
    this.presenter = new ExamPresenterWithContext(activity, this);
    super.onCreate(savedInstanceState);
    BinderRegistry.current = old;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
    rootView = null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_exam_outline, parent, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls every field that bind assigns, so none points into the destroyed layout; a later
    // onCreateView and onViewCreated bind them again.
    rootView = null;
    this.paperCutline = null;
    this.paperTotalCount = null;
    this.testTime = null;
    this.paperTitle = null;
    this.paperPageCount = null;
    this.paperDesc = null;
    this.teacher_image = null;
    this.teacherName = null;
    this.startButton = null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
    this.binder.bindAll(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bind(final ViewFinder finder) {
    // Each lookup gives null if the id is not in fragment_exam_outline; only startButton is
    // null-checked here, while the parent uses the others directly.
    this.paperCutline = finder.findView(R.id.paperCutline);
    this.paperTotalCount = finder.findView(R.id.paperTotalCount);
    this.testTime = finder.findView(R.id.testTime);
    this.paperTitle = finder.findView(R.id.paperTitle);
    this.paperPageCount = finder.findView(R.id.paperPageCount);
    this.paperDesc = finder.findView(R.id.paperDesc);
    this.teacher_image = finder.findView(R.id.teacher_image);
    this.teacherName = finder.findView(R.id.teacherName);
    this.startButton = finder.findView(R.id.BtnStart);
    if (this.startButton != null) {
      this.startButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // When a chat head is running, a toast asks the user to close it and retry, and the host
          // activity finishes without starting the exam.
          if (PrefUtil.isChatHeadRunning(getActivity())) {
            Toast.makeText(getActivity(), "페이스북 메신저 챗헤드가 실행중입니다. 챗헤드 종료 후 다시 시험을 진행해주세요.", Toast.LENGTH_SHORT).show();
            getActivity().finish();
          } else {
            // Hands the same ExamListItem to the exam activity under examData, flags the exam list
            // for reload, then finishes this activity so the outline is not left behind it.
            Intent intent = new Intent(getActivity().getApplicationContext(), ExamActivity_.class);
            intent.putExtra("examData", mExamData);
            ExamOutlineBindingFragment.this.startActivity(intent);
            ExamListFragment.needsReload = true;
            getActivity().finish();
          }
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
   * Argument builder typed to ExamOutlineFragment; newInstance writes the exam item into its args
   * bundle.
   */
  public static class ExamOutlineFragmentBuilder extends ArgsBuilder<ExamOutlineFragmentBuilder, ExamOutlineFragment> {
  }
}
