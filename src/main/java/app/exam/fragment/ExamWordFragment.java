/*
 * Builds the word-answer page, with one row per problem, each holding a number, a tappable problem
 * word and an answer field. onCreate reads "data" and "position" from the arguments bundle and
 * takes a LayoutInflater while this fragment's notifier is current, so onViewCreated leads to
 * onViewChanged. onViewChanged binds the title, row container and submit button, then inflates the
 * rows. It records each answer field in a BlankAnswerHolder in answers, and tapping a problem word
 * hands playback to WordClickListener.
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

import app.exam.blank.BlankAnswerHolder;
import common.util.data.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.ExamActivity;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamWordFragment extends ExamWordBaseFragment
		implements HasViews, OnViewChangedListener {

	public View contentView;
	public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public ExamWordFragment() {
		new HashMap<>();
	}

	public static ExamWordFragment.Builder builder() {
		return new ExamWordFragment.Builder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 뷰 바인딩 리스너로 등록하는 동안 이 프래그먼트의 notifier를 사용
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("data")) {
				// Unchecked cast of the serialized list written by Builder.data.
				problems = (ArrayList<ExamProblem>) args.getSerializable("data");
			}
			if (args.containsKey("position")) {
				position = args.getInt("position");
			}
		}
		// Rows in onViewChanged are inflated with this inflater.
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		super.onCreate(savedInstanceState);
		// Restores the notifier that was current before this fragment registered.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_exam_word, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		titleView = null;
		layout = null;
		sendButton = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleView = hasViews.internalFindViewById(R.id.problem_title);
		layout = hasViews.internalFindViewById(R.id.layout);
		LinearLayout layoutContainer = hasViews.internalFindViewById(R.id.layoutContainer);
		sendButton = hasViews.internalFindViewById(R.id.SendBtn);
		if (sendButton != null) {
			// The button submits through the activity, which asks for confirmation first.
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((ExamActivity) getActivity()).confirmSubmit();
				}
			});
		}
		// A fresh list is created each time the views bind, so holders from an earlier view are
		// dropped.
		answers = new ArrayList<>();
		ExamActivity activity = (ExamActivity) getActivity();
		// 마지막 페이지에서만 제출버튼 표시
		if (position == activity.getLastPageIndex()) {
			sendButton.setVisibility(View.VISIBLE);
		}
		titleView.setText(getString(R.string.ProblemTitle5));
		for (int i = 0; i < problems.size(); i++) {
			// Each row is inflated without a parent and then appended to layout, giving one row
			// per problem in list order.
			View view = inflater.inflate(R.layout.adapter_exam_listen_word_item, null);
			TextView wordProblemView = (TextView) PrefUtil.findView(view, R.id.WordProblem);
			EditText wordAnswerView = (EditText) PrefUtil.findView(view, R.id.WordAnswer);
			TextView numberView = (TextView) PrefUtil.findView(view, R.id.num);
			wordAnswerView.setPrivateImeOptions("defaultInputmode=english;");
			ExamProblem problem = problems.get(i);
			// For a problem numbered 3 the label reads "3) ".
			numberView.setText(problem.getNo() + ") ");
			// The expected answer is shown as the field's hint.
			wordAnswerView.setHint(problem.getAnswer());
			// Tapping the word starts that problem's audio through the shared player fields on
			// this fragment.
			wordProblemView.setOnClickListener(new WordClickListener(this, problem));
			BlankAnswerHolder holder = new BlankAnswerHolder();
			// The holder ties the problem id to its answer field, and index i in answers matches
			// index i in problems.
			holder.problemId = problem.getId();
			holder.firstEditText = wordAnswerView;
			answers.add(i, holder);
			layout.addView(view);
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null until onCreateView has run and again after onDestroyView.
		return contentView == null ? null : contentView.findViewById(id);
	}

	public static class Builder
			extends
			FragmentBuilder<ExamWordFragment.Builder, ExamWordBaseFragment> {

		public ExamWordFragment.Builder data(ArrayList<ExamProblem> data) {
			// Stored under "data", the key onCreate reads.
			args.putSerializable("data", data);
			return this;
		}

		public ExamWordFragment.Builder position(int position) {
			args.putInt("position", position);
			return this;
		}

		@Override
		public ExamWordBaseFragment build() {
			ExamWordFragment fragment = new ExamWordFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}

}
