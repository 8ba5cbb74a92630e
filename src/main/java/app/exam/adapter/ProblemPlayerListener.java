package app.exam.adapter;

import app.exam.widget.AudioPlayer;

/**
 * Marks the playing row's button active again when playback fails or is retried. It is installed as
 * AudioPlayer.errorListener.
 */
public class ProblemPlayerListener implements AudioPlayer.PlaybackListener {
    public final ListenMeanAdapter adapter;
    public ProblemPlayerListener(ListenMeanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {
        this.adapter.playingView.setActivated(true);
    }
}
