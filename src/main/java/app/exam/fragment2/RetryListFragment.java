/*
 * Dialog base for an exam item's retry list. newInstance builds an ExamTurnRetryFragment carrying
 * the item, sets a no-title style and keeps the result in a static. The public fields are filled
 * by the subclass: examItem from the arguments, the adapter and presenter in onCreate, and
 * listView and okButton when the view is bound.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.report.adapter.ExamSubListAdapter;
import app.exam.list.ExamPresenter;

import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

public class RetryListFragment extends DialogFragment {
	/**
	 * The most recent dialog from newInstance, replaced on each call.
	 */
	public static RetryListFragment lastInstance;
	public static String TAG = "ReportRetryListFragment";

	public static RetryListFragment newInstance(ExamListItem examItem) {
		lastInstance = ExamTurnRetryFragment
					.newBuilder()
					.turnData(examItem)
					.build();
		// The style is set before the dialog is shown. A theme of 0 lets DialogFragment pick the
		// default theme for that style.
		lastInstance.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		return lastInstance;
	}

	/**
	 * The item passed as "turnData", given to the adapter once the view is bound.
	 */
	public ExamListItem examItem;
	public ExamSubListAdapter turnAdapter;
	public ListView listView;
	public ExamPresenter presenter;
	public Button okButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
