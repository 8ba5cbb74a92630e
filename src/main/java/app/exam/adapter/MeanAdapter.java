/*
 * Runs a matching quiz in a ListView where each numbered row shows its number and problem text
 * beside an answer button. Tapping any answer swaps it into the selected row. Selection, answered
 * flags and the pulsing marker follow the same rules as the listening adapter, but selection moves
 * by tapping the problem text instead of playing audio. answered is only created by
 * setProblemList, so that call must come before any row is drawn.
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

import common.util.data.PrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class MeanAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;

    public List<ExamProblem> problems;
    public List<Boolean> answered;
    /**
     * Row whose answer slot the next answer tap fills; a problem tap moves it within 0..lastIndex,
     * and each answer tap advances it.
     */
    public Integer selectedIndex = 0;
    public ListView listView;
    public int problemCount = 0;
    /**
     * Last selectable index, problemCount - 1, so the first problemCount rows are treated as the
     * numbered ones.
     */
    public int lastIndex;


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
        return this.problems.size();
    }

    public Object getItem(int i) {
        return this.problems.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_exam_mean_item, null);
        }
        View lastPoint = PrefUtil.findView(view, R.id.lastPoint);
        View listview_line = PrefUtil.findView(view, R.id.line);
        Button mean_problem = (Button) PrefUtil.findView(view, R.id.MeanProblem);
        Button mean_answer = (Button) PrefUtil.findView(view, R.id.MeanAnswer);
        ImageView statusIcon = (ImageView) PrefUtil.findView(view, R.id.StatusIcon);
        mean_problem.setTransformationMethod(null);
        mean_answer.setTransformationMethod(null);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.animation);
        // Status styling is applied only while selectedIndex differs from the row count, so
        // otherwise a recycled view keeps its earlier look.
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
        // aIndex stops at the first unanswered row, or at the list size when all are answered. For
        // example, flags true, false put the marker on row 1, and only if row 1 is numbered.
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
        // An unnumbered row shows a blank problem button that can still be tapped, and its divider
        // is hidden.
        if (problem.getNo().equals("")) {
            listview_line.setVisibility(View.INVISIBLE);
            mean_problem.setText("");
        } else {
            listview_line.setVisibility(View.VISIBLE);
            mean_problem.setText(" " + problem.getNo() + ") " + problem.getProblem());
        }
        mean_answer.setText(problem.getAnswer());

        mean_problem.setOnClickListener((View clickedView) -> {
            // Rows past lastIndex ignore the tap. For example, with 5 numbered rows lastIndex is
            // 4, and tapping row 6 keeps the current selection.
            if (lastIndex >= position) {
                selectedIndex = position;
                this.notifyDataSetChanged();
            }

        });
        mean_answer.setOnClickListener((View answerView) -> {
            // Swaps the tapped row's answer into the selected row and marks that row answered. For
            // example, with selectedIndex 0 and problemCount 2, tapping row 1's answer swaps rows
            // 0 and 1, marks row 0 and selects row 1.
            ExamProblem pivot = problems.get(selectedIndex);
            String temp = pivot.getAnswer();
            pivot.setAnswer(problem.getAnswer());
            problem.setAnswer(temp);
            answered.set(selectedIndex, true);
            if(selectedIndex < problemCount-1){
                selectedIndex = selectedIndex + 1;
            }else{
                selectedIndex = lastIndex;
            }
            listView.setSmoothScrollbarEnabled(true);
            // Scrolls one row and then toward the new selection so it comes into view.
            listView.smoothScrollByOffset(1);
            listView.smoothScrollToPosition(selectedIndex);
            notifyDataSetChanged();
        });
        return view;
    }


}
