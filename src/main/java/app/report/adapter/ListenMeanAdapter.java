/*
 * Lists listening problems from a finished exam with the student's answer and, for wrong answers,
 * the correct answer. Only one problem's audio plays at a time. Tapping a problem releases the
 * adapter's current AudioPlayer, starts a new one for that problem and records which view and
 * position it belongs to. getView reads that shared state to mark only the playing row, so
 * recycled views keep no stale highlight.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.data.PrefUtil;
import app.exam.widget.AudioPlayer;

import java.util.List;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class ListenMeanAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<ExamProblem> problems;
    /**
     * -1 means no problem has been tapped yet.
     */
    public int playingPosition = -1;
    public AudioPlayer player;
    /**
     * Set together with player on each tap, so it is non-null whenever player is.
     */
    public View playingView;

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_report_listen_mean_item, null);
        } else {
            view = convertView;
        }

        TextView correct = (TextView) PrefUtil.findView(view, R.id.correct);
        LinearLayout correct_layout = (LinearLayout) PrefUtil.findView(view, R.id.correct_layout);

        TextView MeanProblem = (TextView) PrefUtil.findView(view, R.id.MeanProblem);
        TextView num = (TextView) PrefUtil.findView(view, R.id.num);

        TextView MeanAnswer = (TextView) PrefUtil.findView(view, R.id.MeanAnswer);

        final ExamProblem problem = problems.get(position);
        // Only the number is shown; for example, number 4 shows as " 4) ". The problem text is
        // used as the audio source and is not displayed.
        num.setText(" " + problem.getNo() + ") ");

        MeanAnswer.setText(problem.getStu_answer());

        // Only Y counts as correct; anything else shows the correct answer, and a null flag
        // throws.
        if (problem.getCorrect_yn().equals("Y")) {
            correct_layout.setVisibility(View.GONE);
            MeanAnswer.setBackgroundResource(R.drawable.box_test_off);
        } else {
            correct_layout.setVisibility(View.VISIBLE);
            correct.setText(problem.getAnswer());
            MeanAnswer.setBackgroundResource(R.drawable.box_test_incorrect);
        }

        if (player != null) {
            // A row is marked only while audio is playing and its position is the one last tapped.
            // A finished clip leaves every row unmarked on the next bind.
            if ((player.player != null ? player.player.isPlaying() : false) && playingPosition == position) {
                MeanProblem.setActivated(true);
            } else {
                MeanProblem.setActivated(false);
            }
        } else {
            MeanProblem.setActivated(false);
        }

        MeanProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // The previous row is unmarked and its player released before a new one
                    // starts, so two clips never play at once.
                    playingView.setActivated(false);
                    player.release();
                }

                playingView = v;
                playingPosition = position;

                v.setActivated(true);

                // The problem text is handed to the player as this problem's audio source.
                player = new AudioPlayer(context, problem.getProblem());
                player.errorListener = new AudioPlayer.PlaybackListener() {
                    @Override
                    public void onError() {
                        playingView.setActivated(true);
                    }
                };
                player.play();
            }
        });
        return view;
    }
}
