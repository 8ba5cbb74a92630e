package app.exam.fragment2;

import android.view.View;

import app.exam.widget.AudioPlayer;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

/**
 * Plays a row's word when its button is tapped. The currently playing AudioPlayer and its button
 * are kept on the shared ListenWordBaseFragment, so every row's listener sees the others' state. A
 * tap releases the previous player and deactivates its button, then makes the tapped view current
 * and starts a new player for this problem's text.
 */
public class WordSpeakClickListener implements View.OnClickListener {

    public final ExamProblem problem;
    /**
     * Holds the shared player and selected view that every row listener reads and replaces.
     */
    public final ListenWordBaseFragment fragment;
    public WordSpeakClickListener(ListenWordBaseFragment fragment, ExamProblem problem) {
        this.fragment = fragment;
        this.problem = problem;
    }

    @Override
	public void onClick(View view) {
        view.setActivated(true);

        // selectedView is set together with currentSpeaker, so it is non-null whenever this branch
        // runs. Releasing the old player first keeps one player per fragment.
        if(fragment.currentSpeaker != null) {
            fragment.selectedView.setActivated(false);
            fragment.currentSpeaker.release();
        }
        fragment.selectedView = view;
        view.setActivated(true);
        // The player is built from the problem text, not from the answer.
        fragment.currentSpeaker = new AudioPlayer(fragment.getContext(), problem.getProblem());
        fragment.currentSpeaker.errorListener = new AudioPlayer.PlaybackListener() {
            @Override
			public void onError() {
                fragment.selectedView.setActivated(true);
            }
        };
        fragment.currentSpeaker.play();
	}
}
