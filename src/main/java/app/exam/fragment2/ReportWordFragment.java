/*
 * Builds a written word report with one row per problem. Each row shows the number and problem
 * text, the student's answer and, for wrong answers, the correct answer. onCreate installs and
 * registers this fragment's notifier, reads the problem list from the "data" argument and gets an
 * inflater before super.onCreate. onCreateView inflates fragment_report_word, and onViewCreated
 * fires the notifier so onViewChanged can look up the title and container and add the rows.
 * onDestroyView clears the view references.
 */
package app.exam.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import common.util.data.PrefUtil;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public final class ReportWordFragment extends ReportWordBaseFragment implements HasViews, OnViewChangedListener {
	/**
	 * The root view. internalFindViewById searches it and returns null when it is null.
	 */
	public View contentView;
	/**
	 * Each fragment owns its notifier, so only its own listener is called.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public ReportWordFragment() {
		new HashMap<>();
	}

	public static FragmentArgsBuilder newBuilder() {
		return new FragmentArgsBuilder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// view lookups during creation go to this fragment's own notifier
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		// Registered while this fragment's notifier is current, so the later notifyViewChanged
		// reaches onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("data")) {
				// The cast expects the ArrayList stored by the builder. The list must be set
				// before onViewChanged, which iterates it without a null check.
				problems = (ArrayList) args.getSerializable("data");
			}
			if (args.containsKey("position")) {
				args.getInt("position");
			}
		}
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		super.onCreate(savedInstanceState);
		// Restores the earlier global notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			// The parent's onCreateView comes from Fragment and is not overridden, so this layout
			// is the one inflated. attachToRoot is false because the framework attaches the view.
			contentView = inflater.inflate(R.layout.fragment_report_word, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		titleView = null;
		// Old rows hang off container, so clearing it with contentView drops the destroyed view.
		container = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after contentView is set, so the lookups in onViewChanged succeed.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleView = hasViews.internalFindViewById(R.id.problem_title);
		container = hasViews.internalFindViewById(R.id.layout);
		LinearLayout containerImpl = hasViews.internalFindViewById(R.id.layoutContainer);
		// Uses the same title string as the listening report.
		titleView.setText(getResources().getString(R.string.ProblemTitle2));
		// One row per problem, in list order. An empty list adds nothing below the title.
		for(int i = 0; i < problems.size(); i++) {
			// There is no parent at inflate time, so addView supplies the layout params.
			View child = inflater.inflate(R.layout.adapter_report_word_item, null);

			TextView question = (TextView) PrefUtil.findView(child, R.id.WordProblem);
			TextView answer   = (TextView) PrefUtil.findView(child, R.id.WordAnswer);
			TextView correct  = (TextView) PrefUtil.findView(child, R.id.correct);

			answer.setPrivateImeOptions("defaultInputmode=english;");

			ExamProblem problem = problems.get(i);
			// For example, number 3 with problem "apple" reads "3) apple".
			question.setText(problem.getNo() + ") " + problem.getProblem());
			answer.setText(problem.getStu_answer());
			// Only the exact string "Y" counts as correct. Any other value shows the expected
			// answer with the incorrect background.
			if(problem.getCorrect_yn().equals("Y")) {
				correct.setVisibility(View.GONE);
				answer.setBackgroundResource(R.drawable.box_test_off);
			}
			else {
				correct.setVisibility(View.VISIBLE);
				correct.setText(problem.getAnswer());
				answer.setBackgroundResource(R.drawable.box_test_incorrect);
			}

			// The rows are added to the layout view, not the layoutContainer view looked up above.
			container.addView(child);
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View contentView = this.contentView;
		return contentView == null ? null : contentView.findViewById(id);
	}

	public static class FragmentArgsBuilder extends FragmentBuilder<FragmentArgsBuilder, ReportWordBaseFragment> {
		public FragmentArgsBuilder problems(ArrayList<ExamProblem> problems) {
			// Stored under "data", the key read in onCreate.
			args.putSerializable("data", problems);
			return this;
		}

		public FragmentArgsBuilder position(int position) {
			args.putInt("position", position);
			return this;
		}

		@Override
		public ReportWordBaseFragment build() {
			ReportWordFragment fragment = new ReportWordFragment();
			// The builder returns the fragment typed as the base class.
			fragment.setArguments(args);
			return fragment;
		}
	}
}
