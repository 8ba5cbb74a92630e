/*
 * Plays a problem's audio when its word is tapped, with the owning fragment keeping the current
 * player and the tapped view. When a player already exists, its view is deactivated and the player
 * released before a new AudioPlayer is created for problem.getProblem() and started.
 */
package app.exam.fragment;

import android.view.View;

import app.exam.widget.AudioPlayer;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class WordClickListener implements View.OnClickListener{
	public final ExamWordBaseFragment owner;
	public final ExamProblem problem;
	
	public WordClickListener(ExamWordBaseFragment owner,ExamProblem problem){
		this.owner = owner;
		this.problem = problem;
	}

	@Override
	public void onClick(View v) {
		v.setActivated(true);
		if(owner.player !=null){
			// Runs only when a player exists, which means a view was stored earlier.
			owner.selectedView.setActivated(false);
			owner.player.release();
		}
		owner.selectedView = v;
		v.setActivated(true);
		// The player is stored on the owner so the next tap can release it.
		owner.player = new AudioPlayer(owner.getContext(), problem.getProblem());
		owner.player.errorListener = new AudioPlayer.PlaybackListener(){
			@Override
			public void onError() {
				owner.selectedView.setActivated(true);
			}
		};
		owner.player.play();
		
	}
}
