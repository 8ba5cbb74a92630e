/*
 * Dialog that lists the retries of one exam item. FragmentArgsBuilder stores the item under
 * "turnData". onCreate reads it back into examItem and creates a ReportRetryListAdapter and an
 * ExamPresenterWithContext before the parent's onCreate. The view is fragment_exam_sub. When the
 * notifier fires after onViewCreated, onViewChanged binds subListView and the ok button, attaches
 * the adapter and hands it examItem. The ok button dismisses the dialog, and onDestroyView clears
 * the view references.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.report.adapter.ReportRetryListAdapter;
import app.exam.list.ExamPresenterWithContext;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

public final class ExamTurnRetryFragment
		extends RetryListFragment
		implements HasViews, OnViewChangedListener {

	/**
	 * The inflated root. internalFindViewById returns null while it is null.
	 */
	public View contentView;
	public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public ExamTurnRetryFragment() {
		new HashMap<>();
	}

	public static FragmentArgsBuilder newBuilder() {
		return new FragmentArgsBuilder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// view lookups during creation go to this fragment's own notifier
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		// Registered on this fragment's own notifier, which is current at this point, so
		// onViewChanged runs when onViewCreated fires it.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Bundle args = getArguments();
		// examItem is set only when "turnData" was supplied. Otherwise it keeps its previous
		// value, and that value is what onViewChanged passes to the adapter.
		if (args != null && args.containsKey("turnData")) {
			examItem = (ExamListItem) args.getSerializable("turnData");
		}
		// ReportRetryListAdapter is assignable to the ExamSubListAdapter field, and
		// ExamPresenterWithContext to the ExamPresenter field. Both objects get this fragment.
		turnAdapter = new ReportRetryListAdapter(getActivity(), this);
		presenter = new ExamPresenterWithContext(getActivity(), this);
		super.onCreate(savedInstanceState);
		// The earlier global notifier is put back once creation is done.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			// Used only when the parent supplies no view. The framework attaches it, so
			// attachToRoot is false.
			contentView = inflater.inflate(R.layout.fragment_exam_sub, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		listView = null;
		// Both bound views are cleared so nothing holds the destroyed hierarchy. onViewChanged
		// binds them again.
		okButton = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		listView = hasViews.internalFindViewById(R.id.subListView);
		okButton = hasViews.internalFindViewById(R.id.ok);
		// The ok button is optional in the layout. Without it, no close handler is set.
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ExamTurnRetryFragment.this.dismiss();
				}
			});
		}
		// subListView is required: listView is used here without a null check. The adapter is
		// attached before setData receives the exam item.
		listView.setAdapter(turnAdapter);
		turnAdapter.setData(examItem);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View contentView = this.contentView;
		return contentView == null ? null : contentView.findViewById(id);
	}

	public static class FragmentArgsBuilder extends FragmentBuilder<FragmentArgsBuilder, RetryListFragment> {
		/**
		 * Stored under the "turnData" key that onCreate reads.
		 */
		public FragmentArgsBuilder turnData(ExamListItem turnData) {
			args.putSerializable("turnData", turnData);
			return this;
		}

		@Override
		public RetryListFragment build() {
			ExamTurnRetryFragment fragment = new ExamTurnRetryFragment();
			// The item reaches the new fragment only through its arguments.
			fragment.setArguments(args);
			return fragment;
		}
	}
}
