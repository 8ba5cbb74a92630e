/*
 * Holds the shared state of a listening-word report fragment: the problem list, the inflater, the
 * title and container views, and the audio player and selected view that WordSpeakClickListener
 * reads and replaces. newInstance does not construct this class directly; it builds a
 * ListenWordFragment through its builder and keeps it in lastInstance.
 */
package app.exam.fragment2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.exam.widget.AudioPlayer;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class ListenWordBaseFragment extends Fragment {
    /**
     * The most recent fragment made by newInstance, replaced on each call.
     */
    public static ListenWordBaseFragment lastInstance;

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// NewInstance
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static ListenWordBaseFragment newInstance(ArrayList<ExamProblem> problems, int position) {
		// The subclass builder stores the problems under "data" and the position under "position".
		lastInstance = ListenWordFragment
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

	public LayoutInflater inflater;
	public TextView titleView;
	public LinearLayout container;


    /**
     * Player for the last tapped word. WordSpeakClickListener releases the old player before
     * creating a new one, so at most one player is kept here at a time.
     */
    public AudioPlayer currentSpeaker;
    /**
     * Row button that started currentSpeaker. It is assigned together with currentSpeaker, so it
     * is non-null whenever currentSpeaker is.
     */
    public View selectedView;
}
