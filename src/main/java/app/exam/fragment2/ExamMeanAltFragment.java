/*
 * Shows one exam's problem list with a ListenMeanAdapterImpl. FragmentArgsBuilder packs the
 * problem list and a position into an argument Bundle, and onCreate unpacks the list, gets an
 * inflater and creates the adapter before the parent's onCreate runs. The view callbacks then
 * inflate fragment_exam_mean and bind MeanListView into the inherited listView. View binding runs
 * through this instance's own notifier: onCreate registers the fragment, onViewCreated fires the
 * notifier, and onViewChanged looks views up through internalFindViewById, which reads
 * contentView.
 */
package app.exam.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.report.adapter.ListenMeanAdapterImpl;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

/**
 * Concrete ListenMeanBaseFragment made by newBuilder(). It creates a ListenMeanAdapterImpl and
 * binds MeanListView for the parent's onActivityCreated.
 */
public final class ExamMeanAltFragment extends ListenMeanBaseFragment implements HasViews, OnViewChangedListener {
	/**
	 * Root view returned by onCreateView. It is null before that call and after onDestroyView, and
	 * internalFindViewById then returns null for every id.
	 */
	public View contentView;
	/**
	 * Per-instance notifier. notifyViewChanged reaches only the listeners registered while it was
	 * the current notifier in onCreate.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public ExamMeanAltFragment() {
		new HashMap<>();
	}

	public static FragmentArgsBuilder newBuilder() {
		return new FragmentArgsBuilder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// view lookups during creation go to this fragment's own notifier
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		// The listener goes to whichever notifier is current, which here is this fragment's own,
		// so onViewChanged is called later from onViewCreated.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("data")) {
				// Unchecked cast, so the value under "data" must be the ArrayList stored by
				// FragmentArgsBuilder.problems. Without the key, problems keeps whatever value it
				// already had.
				problems = (ArrayList) args.getSerializable("data");
			}
			if (args.containsKey("position")) {
				args.getInt("position");
			}
		}
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both inflater and adapter are assigned before super.onCreate, so they are already set
		// when the parent's creation code runs.
		adapter = new ListenMeanAdapterImpl(getActivity(), this);
		super.onCreate(savedInstanceState);
		// Putting the previous notifier back keeps other components' later registrations out of
		// this fragment's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view takes priority.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			// attachToRoot is false because the fragment framework adds the returned view to the
			// container itself.
			contentView = inflater.inflate(R.layout.fragment_exam_mean, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these after super.onDestroyView lets the old view tree be collected. listView
		// is looked up again in onViewChanged when a new view is created.
		contentView = null;
		listView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// contentView is set by this point, so the lookups in onViewChanged search the inflated
		// layout.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// This is null if the layout has no MeanListView.
		listView = hasViews.internalFindViewById(R.id.MeanListView);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View contentView = this.contentView;
		return contentView == null ? null : contentView.findViewById(id);
	}

	public static class FragmentArgsBuilder extends FragmentBuilder<FragmentArgsBuilder, ListenMeanBaseFragment> {
		public FragmentArgsBuilder problems(ArrayList<ExamProblem> problems) {
			// The key must match the "data" key that onCreate reads.
			args.putSerializable("data", problems);
			return this;
		}

		public FragmentArgsBuilder position(int position) {
			args.putInt("position", position);
			return this;
		}

		@Override
		public ListenMeanBaseFragment build() {
			ExamMeanAltFragment fragment = new ExamMeanAltFragment();
			// Passing the Bundle through setArguments lets the framework restore it when it
			// recreates the fragment.
			fragment.setArguments(args);
			return fragment;
		}
	}
}
