/*
 * Runs a matching quiz in a ListView: each numbered row has a play button for its problem audio
 * and an answer button. The user fills the selected row by tapping any row's answer, which swaps
 * the two answers. setProblemList starts a page, and then selectedIndex, answered and the pulsing
 * marker on the first unanswered row decide how getView draws each row. Only one AudioPlayer is
 * kept at a time: playProblem releases the previous one before creating the next. Its error
 * listener reaches back to this adapter through playingView.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.exam.widget.AudioPlayer;

import common.util.data.PrefUtil;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class ListenMeanAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;

    public List<ExamProblem> problems;
    public List<Boolean> answered;
    /**
     * Row whose answer slot the next answer tap fills; only playProblem, setProblemList's caller
     * and the answer click change it.
     */
    public Integer selectedIndex = 0;
    public AudioPlayer player;
    public View playingView;
    /**
     * Position of the row whose audio was started last, or -1 before any playback.
     */
    public int playingIndex = -1;
    public ListView listView;

    /**
     * Counts rows with a non-empty number. lastIndex is problemCount - 1, so the first
     * problemCount rows are treated as the selectable ones.
     */
    public int problemCount = 0;
    public int lastIndex;

    public ListenMeanAdapter() {
        new HashMap<>();
    }

    /**
     * Starts a page: every row unanswered, the first row selected, and the numbered rows (those
     * with a number; answer-only rows have none) selectable up to lastIndex.
     */
    public void setProblemList(List<ExamProblem> problems, ListView listView) {
        this.problems = problems;
        this.listView = listView;
        answered = new ArrayList<>(Collections.nCopies(problems.size(), false));
        problemCount = 0;
        for (ExamProblem problem : problems) {
            if (!problem.getNo().equals("")) {
                problemCount++;
            }
        }
        lastIndex = problemCount - 1;
        notifyDataSetChanged();
    }

    public int getCount() {
        return problems.size();
    }

    public Object getItem(int i) {
        return problems.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public void playProblem(int position, ExamProblem problem, View view) {
        // The previous view is deactivated and its player released before the new player is
        // created, so only the newest player is kept.
        if (this.player != null) {
            playingView.setActivated(false);
            this.player.release();
        }
        playingView = view;
        playingIndex = position;
        this.player = new AudioPlayer(context, problem.getProblem());
        this.player.errorListener = new ProblemPlayerListener(this);
        this.player.play();
        // Playing a row also selects it when it lies within the numbered range. For example, with
        // lastIndex 4, playing row 6 leaves the selection unchanged.
        if (lastIndex >= position) {
            selectedIndex = position;
            this.notifyDataSetChanged();
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.adapter_exam_listen_mean_item, null);
        } else {
            view = convertView;
        }
        View lastPoint = PrefUtil.findView(view, R.id.lastPoint);
        View listview_line = PrefUtil.findView(view, R.id.line);
        Button mean_problem = (Button) PrefUtil.findView(view, R.id.MeanProblem);
        TextView num = (TextView) PrefUtil.findView(view, R.id.num);
        Button mean_answer = (Button) PrefUtil.findView(view, R.id.MeanAnswer);
        ImageView statusIcon = (ImageView) PrefUtil.findView(view, R.id.StatusIcon);
        mean_answer.setTransformationMethod(null);
        mean_problem.setTransformationMethod(null);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.animation);
        // Status styling is applied only while selectedIndex differs from the row count.
        // Otherwise, the icon and answer background keep whatever the view last had.
        if (selectedIndex != problems.size()) {
            if (selectedIndex == position) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.icon_test_ing);
                mean_answer.setBackgroundResource(R.drawable.box_test_incorrect);
            } else if (answered.get(position)) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.icon_test_done);
                mean_answer.setBackgroundResource(R.drawable.box_test_on);
            } else {
                statusIcon.setVisibility(View.INVISIBLE);
                mean_answer.setBackgroundResource(R.drawable.box_test_off);
            }
        }

        int aIndex;
        // aIndex stops at the first unanswered row, or at answered.size() when all are answered.
        // For example, flags true, true, false put the marker on row 2, and only if that row is
        // numbered.
        for (aIndex = 0; aIndex < answered.size(); aIndex++) {
            if (!answered.get(aIndex)) {
                break;
            }
        }
        if (aIndex == position && problemCount > position) {
            lastPoint.setVisibility(View.VISIBLE);
            lastPoint.startAnimation(animation);
        } else {
            lastPoint.clearAnimation();
            lastPoint.setVisibility(View.GONE);
        }
        final ExamProblem problem = problems.get(position);
        // Rows with an empty number hide their play button and divider but still show an answer
        // that can be tapped.
        if (problem.getNo().equals("")) {
            listview_line.setVisibility(View.INVISIBLE);
            mean_problem.setVisibility(View.INVISIBLE);
            num.setText("");
        } else {
            listview_line.setVisibility(View.VISIBLE);
            mean_problem.setVisibility(View.VISIBLE);
            num.setText(" " + problem.getNo() + ") ");
        }
        // The play button is lit only for the row at playingIndex while the inner player reports
        // isPlaying, so a rebind after playback ends turns it off.
        if (player != null && player.player != null && player.player.isPlaying()
                && playingIndex == position) {
            mean_problem.setActivated(true);
        } else {
            mean_problem.setActivated(false);
        }
        mean_answer.setText(problem.getAnswer());

        mean_problem.setOnClickListener((View clickedView) -> this.playProblem(position, problem, clickedView));
        mean_answer.setOnClickListener((View answerView) -> {
            // Swaps this row's answer with the selected row's answer, marks the selected row
            // answered and moves the selection on, stopping at lastIndex. For example, with
            // selectedIndex 1 and problemCount 3, tapping row 2's answer swaps rows 1 and 2, marks
            // row 1 and selects row 2.
            ExamProblem pivot = problems.get(selectedIndex);

            String temp = pivot.getAnswer();
            pivot.setAnswer(problem.getAnswer());
            problem.setAnswer(temp);
            answered.set(selectedIndex, true);
            if (selectedIndex < problemCount-1) {
                selectedIndex = selectedIndex + 1;
            } else {
                selectedIndex = lastIndex;
            }
            listView.setSmoothScrollbarEnabled(true);
            // Scrolls one row and then toward the new selection so the selected row comes into
            // view.
            listView.smoothScrollByOffset(1);
            listView.smoothScrollToPosition(selectedIndex);
            notifyDataSetChanged();
        });
        return view;
    }
}
