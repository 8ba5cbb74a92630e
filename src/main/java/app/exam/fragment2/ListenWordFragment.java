/*
 * Builds a listening-word report with one row per problem. Each row shows the number, the
 * student's answer and, for wrong answers, the correct answer, and has a button that plays the
 * word. onCreate installs and registers this fragment's notifier, reads the problem list from the
 * arguments and gets an inflater. onCreateView inflates fragment_report_word, onViewCreated fires
 * the notifier, and onViewChanged builds the rows into the container. Each row's button gets a
 * WordSpeakClickListener, which shares player state with this fragment.
 */
package app.exam.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ListenWordFragment extends ListenWordBaseFragment implements HasViews, OnViewChangedListener {
	/**
	 * The inflated root, read by internalFindViewById.
	 */
	public View contentView;
	/**
	 * Private notifier, so the lookups in onViewChanged use this fragment's own view.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public ListenWordFragment() {
		new HashMap<>();
	}

	public static FragmentArgsBuilder newBuilder() {
		return new FragmentArgsBuilder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// view lookups during creation go to this fragment's own notifier
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		// Done while this fragment's notifier is current, so the later notifyViewChanged reaches
		// onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("data")) {
				// The list must be present before the view is built: onViewChanged calls
				// problems.size() without a null check.
				problems = (ArrayList) args.getSerializable("data");
			}
			if (args.containsKey("position")) {
				args.getInt("position");
			}
		}
		// The system inflater is used in onViewChanged to create the rows.
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fragment's own onCreateView is not overridden in the parent, so the layout below is
		// inflated here.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_report_word, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		titleView = null;
		// Rows live inside container, so dropping it together with contentView releases the whole
		// old view.
		container = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// contentView is set at this point, so the lookups find the inflated views.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleView = hasViews.internalFindViewById(R.id.problem_title);
		container = hasViews.internalFindViewById(R.id.layout);
		LinearLayout containerImpl = hasViews.internalFindViewById(R.id.layoutContainer);
		// The title view must be in the layout because it is used without a null check.
		titleView.setText(getResources().getString(R.string.ProblemTitle2));
		// One row is added per problem, in list order. An empty list leaves only the title.
		for(int i = 0; i < problems.size(); i++) {
			// There is no parent at inflate time, so the row gets its layout params from
			// container.addView.
			View child = inflater.inflate(R.layout.adapter_report_listen_word_item, null);

			Button question = (Button)   PrefUtil.findView(child, R.id.WordProblem);
			TextView answer = (TextView) PrefUtil.findView(child, R.id.WordAnswer);
			TextView correct= (TextView) PrefUtil.findView(child, R.id.correct);
			TextView numberText = (TextView) PrefUtil.findView(child, R.id.num);

			// The string goes to the input method through EditorInfo.privateImeOptions.
			answer.setPrivateImeOptions("defaultInputmode=english;");

			ExamProblem problem = problems.get(i);
			// For example, problem number 3 shows "3) ".
			numberText.setText(problem.getNo() + ") ");
			answer.setText(problem.getStu_answer());
			// Only the exact string "Y" counts as correct. Any other value, such as "N" or "y",
			// takes the incorrect branch and shows problem.getAnswer().
			if(problem.getCorrect_yn().equals("Y")) {
				correct.setVisibility(View.GONE);
				answer.setBackgroundResource(R.drawable.box_test_off);
			}
			else {
				correct.setVisibility(View.VISIBLE);
				correct.setText(problem.getAnswer());
				answer.setBackgroundResource(R.drawable.box_test_incorrect);
			}

			// Every listener is bound to this fragment, so all rows share one currentSpeaker and
			// selectedView.
			question.setOnClickListener(new WordSpeakClickListener(this, problem));
			// The rows are added to the layout view, not to the layoutContainer view looked up
			// above.
			container.addView(child);
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View contentView = this.contentView;
		return contentView == null ? null : contentView.findViewById(id);
	}

	public static class FragmentArgsBuilder extends FragmentBuilder<FragmentArgsBuilder, ListenWordBaseFragment> {
		public FragmentArgsBuilder problems(ArrayList<ExamProblem> problems) {
			// "data" is the key onCreate reads.
			args.putSerializable("data", problems);
			return this;
		}

		public FragmentArgsBuilder position(int position) {
			args.putInt("position", position);
			return this;
		}

		@Override
		public ListenWordBaseFragment build() {
			ListenWordFragment fragment = new ListenWordFragment();
			// The builder returns the fragment typed as the base class.
			fragment.setArguments(args);
			return fragment;
		}
	}
}
