/*
 * Builds one page of a word-answer exam. onCreate reads the page's problems and position from the
 * arguments and gets a LayoutInflater from the activity, onCreateView inflates the page layout,
 * and during binding each problem gets an inflated row with its prompt and an answer EditText.
 * Each row's BlankAnswerHolder pairs the problem id with its EditText in the answers list. The
 * submit button calls the host's confirmSubmit, and the host is cast to ExamActivity, so this page
 * must run inside one.
 */
package app.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.args.ArgsBuilder;
import app.binding.BindListener;
import app.binding.BinderRegistry;
import app.binding.ViewFinder;
import app.exam.blank.BlankAnswerHolder;
import common.util.data.PrefUtil;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.ExamActivity;

public final class ExamWordBindingFragment extends ExamWordListFragment implements ViewFinder, BindListener {
  public final BinderRegistry binder;
  public View rootView;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public ExamWordBindingFragment() {
    binder = new BinderRegistry();
    new HashMap<>();
  }

  public static ExamWordFragmentBuilder builder() {
    return new ExamWordFragmentBuilder();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    BinderRegistry old = BinderRegistry.current;
    BinderRegistry.current = binder;
    BinderRegistry.register(this);
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("data")) {
        // Unchecked cast of the serialized list; without the position key, position stays at its
        // field default of 0.
        this.data = (ArrayList<ExamProblem>) args.getSerializable("data");
      }
      if (args.containsKey("position")) {
        this.position = args.getInt("position");
      }
    }
    // bind uses this inflater for problem rows and runs after onCreate; getActivity must be
    // non-null here.
    inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    super.onCreate(savedInstanceState);
    BinderRegistry.current = old;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
    rootView = null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_exam_word, parent, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the three bound fields are cleared; answers is left as is and replaced by the next
    // bind.
    rootView = null;
    this.problem_title = null;
    this.layout = null;
    this.SendBtn = null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
    this.binder.bindAll(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bind(final ViewFinder finder) {
    this.problem_title = finder.findView(R.id.problem_title);
    this.layout = finder.findView(R.id.layout);
    LinearLayout layoutContainer = finder.findView(R.id.layoutContainer);
    this.SendBtn = finder.findView(R.id.SendBtn);
    if (this.SendBtn != null) {
      this.SendBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ((ExamActivity) getActivity()).confirmSubmit();
        }
      });
    }

    // Rebuilt on every bind. Index i in answers matches index i in data, which ties each
    // EditText to its problem id.
    answers = new ArrayList<>();
    // A host that is not an ExamActivity throws ClassCastException here and in the submit handler.
    ExamActivity activity = (ExamActivity) getActivity();
    // the submit button is shown only on the last page
    if (position == activity.getLastPageIndex())
    {
      // Only made visible, never hidden, so other pages keep the layout's own visibility for the
      // button.
      SendBtn.setVisibility(View.VISIBLE);
    }
    problem_title.setText(getResources().getString(R.string.ProblemTitle2));
    for (int i = 0; i < data.size(); i++)
    {
      // Inflated with no parent, so the row root's layout attributes are not turned into
      // LayoutParams before addView.
      View row = inflater.inflate(R.layout.adapter_exam_word_item, null);
      TextView word_problem = (TextView) PrefUtil.findView(row, R.id.WordProblem);
      EditText word_answer = (EditText) PrefUtil.findView(row, R.id.WordAnswer);
      // Private IME option asking keyboards that read it for an English input mode.
      word_answer.setPrivateImeOptions("defaultInputmode=english;");
      ExamProblem problem = data.get(i);
      word_problem.setText(problem.getNo() + ") " + problem.getProblem());
      // problemList is static and shared by all pages and must be set before bind; when its type-2
      // hint flag is exactly "Y", the correct answer is shown as the hint, otherwise the hint is
      // empty.
      if ("Y".equals(problemList.getType2_hint()))
      {
        word_answer.setHint(problem.getAnswer());
      }
      else
      {
        word_answer.setHint("");
      }
      BlankAnswerHolder answerHolder = new BlankAnswerHolder();
      answerHolder.problemId = problem.getId();
      answerHolder.firstEditText = word_answer;
      answers.add(i, answerHolder);
      // Rows are appended to whatever layout already holds; nothing here removes earlier rows.
      layout.addView(row);
    }
  }

  @Override
  public <T extends View> T findView(final int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  /**
   * Builder typed to ExamWordListFragment for this page's arguments.
   */
  public static class ExamWordFragmentBuilder extends ArgsBuilder<ExamWordFragmentBuilder, ExamWordListFragment> {
  }
}
