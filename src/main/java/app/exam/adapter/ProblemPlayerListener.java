package app.exam.adapter;

import app.exam.widget.AudioPlayer;

/**
 * Marks the playing row's button active when playback starts. It is installed as
 * AudioPlayer.errorListener.
 */
public class ProblemPlayerListener implements AudioPlayer.PlaybackListener {
    public final ListenMeanAdapter adapter;
    public ProblemPlayerListener(ListenMeanAdapter rensMeanAdapter) {
        this.adapter = rensMeanAdapter;
    }

    @Override
    public void onError2() {
        this.adapter.playingView.setActivated(true);
    }
}
