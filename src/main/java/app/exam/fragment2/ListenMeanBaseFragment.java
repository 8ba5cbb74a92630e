/*
 * newInstance builds the ExamMeanAltFragment through its builder with the problems and the page
 * position, and keeps it in the static lastInstance. When the activity is created, the base
 * inflates the problem header with the ProblemTitle4 text and attaches it to listView. It then
 * hands problems to the adapter and only after that sets the adapter.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.report.adapter.ListenMeanAdapter;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

/**
 * Base class for ExamMeanAltFragment. The subclass fills problems, adapter, inflater and listView
 * before onActivityCreated uses them.
 */
public class ListenMeanBaseFragment extends Fragment {
	/**
	 * This is one static slot shared by every instance. It holds the fragment made by the latest
	 * newInstance call, which is not necessarily the one on screen.
	 */
	public static ListenMeanBaseFragment lastInstance;

	public static ListenMeanBaseFragment newInstance(ArrayList<ExamProblem> problems, int position) {
		// Always returns an ExamMeanAltFragment. Each call overwrites lastInstance.
		lastInstance = ExamMeanAltFragment
					.newBuilder()
					.problems(problems)
					.position(position)
					.build();
		return lastInstance;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Hierarchy
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	public ArrayList<ExamProblem> problems;

	/**
	 * adapter, listView and inflater are never set in this class. onActivityCreated dereferences
	 * all three, so a subclass that leaves one of them null fails there with a
	 * NullPointerException.
	 */
	public ListenMeanAdapter adapter;
	public ListView listView;
	public LayoutInflater inflater;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View header = inflater.inflate(R.layout.problem_header, null);
		TextView titleView = header.findViewById(R.id.problem_title);
		titleView.setText(getResources().getString(R.string.ProblemTitle4));
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(header);
		// The adapter shares this list reference rather than receiving a copy.
		adapter.problems = problems;
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
