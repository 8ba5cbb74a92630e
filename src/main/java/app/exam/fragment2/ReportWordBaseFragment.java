/*
 * Holds the shared state of a word report fragment: the problem list, the inflater, and the title
 * and container views that the subclass fills. newInstance creates a ReportWordFragment through
 * its builder, passing the problems and position, and keeps the result in the static lastInstance.
 */
package app.exam.fragment2;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class ReportWordBaseFragment extends Fragment {
	/**
	 * The last fragment made by newInstance, overwritten on each call.
	 */
	public static ReportWordBaseFragment lastInstance;

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// NewInstance
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static ReportWordBaseFragment newInstance(ArrayList<ExamProblem> problems, int position) {
		// The builder puts the problems under "data" and the position under "position" in the
		// arguments Bundle.
		lastInstance = ReportWordFragment
					.newBuilder()
					.problems(problems)
					.position(position)
					.build();
		return lastInstance;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Hierarchy
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	public ArrayList<ExamProblem> problems;

	/**
	 * Set in the subclass's onCreate and used there to inflate one row per problem.
	 */
	public LayoutInflater inflater;
	public TextView titleView;
	/**
	 * The row container. The subclass clears it in onDestroyView.
	 */
	public LinearLayout container;
}
