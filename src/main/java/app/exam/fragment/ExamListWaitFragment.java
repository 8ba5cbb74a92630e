/*
 * Builds the waiting-exam list screen by inflating fragment_exam_list_wait and binding its views
 * into fields inherited from ExamListTabsFragment. In onCreate the fragment's own
 * OnViewChangedNotifier is swapped in, so registerOnViewChangedListener attaches this fragment to
 * it, and the previous notifier is then put back. Later onViewCreated fires that notifier, which
 * calls onViewChanged, and each view is resolved through internalFindViewById against contentView.
 * onDestroyView clears every bound view field so none of them outlives the view.
 */
package app.exam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.exam.adapter.ExamListAdapterWrapper;
import app.exam.list.ExamPresenterWithContext;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamListWaitFragment extends ExamListTabsFragment
		implements HasViews, OnViewChangedListener {

	public View contentView;
	public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public ExamListWaitFragment() {
		new HashMap<>();
	}

	/**
	 * Builder.build copies the collected arguments bundle onto a new instance, and onCreate reads
	 * it back from getArguments.
	 */
	public static ExamListWaitFragment.Builder builder() {
		return new ExamListWaitFragment.Builder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 뷰 바인딩 리스너로 등록하는 동안 이 프래그먼트의 notifier를 사용
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Bundle args = getArguments();
		// "list_type" is read only when the key is present; otherwise listType keeps the value the
		// parent class gave it.
		if (args != null && args.containsKey("list_type")) {
			listType = args.getString("list_type");
		}
		FragmentActivity activity = getActivity();
		// Both adapters are created before super.onCreate runs, so they already exist when the
		// parent's creation code executes.
		examAdapter = new ExamListAdapterWrapper(activity, this);
		historyAdapter = new ExamListAdapterWrapper(getActivity(), this);
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier means later listener registrations elsewhere do not land
		// on this fragment's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_exam_list_wait, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		scrollView = null;
		examListView = null;
		historyListView = null;
		examEmptyLayout = null;
		historyEmptyLayout = null;
		examHeaderLayout = null;
		historyHeaderLayout = null;
		statusText = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		scrollView = hasViews.internalFindViewById(R.id.scrollView);
		examListView = hasViews.internalFindViewById(R.id.listView_exam);
		historyListView = hasViews.internalFindViewById(R.id.listView_history);
		examEmptyLayout = hasViews.internalFindViewById(R.id.noListLayout);
		historyEmptyLayout = hasViews.internalFindViewById(R.id.noHistoryListLayout);
		examHeaderLayout = hasViews.internalFindViewById(R.id.noHistoryListLayoutHeader);
		historyHeaderLayout = hasViews.internalFindViewById(R.id.emptyLayout);
		statusText = hasViews.internalFindViewById(R.id.EmptyText);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null when contentView is null, which is the case before onCreateView and after
		// onDestroyView.
		return contentView == null ? null : contentView.findViewById(id);
	}

	public static class Builder
			extends
			FragmentBuilder<ExamListWaitFragment.Builder, ExamListTabsFragment> {

		@Override
		public ExamListTabsFragment build() {
			ExamListWaitFragment fragment = new ExamListWaitFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}

}
