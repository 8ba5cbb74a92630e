/*
 * Lists meaning problems from a finished exam. Each row shows the number and problem text and the
 * student's answer, and for a wrong answer it also shows the correct one and marks the answer box.
 * problems starts empty and must be replaced as a whole by the caller.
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

import java.util.Collections;
import java.util.List;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public final class MeanAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<ExamProblem> problems;
    public Object rootFragment;

    public MeanAdapter(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The empty list is immutable, so problems must be swapped for a new list rather than
        // added to.
        this.problems = Collections.<ExamProblem>emptyList();
    }

    @Override
    public int getCount() {
        return this.problems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.adapter_report_mean_item, null);
        } else {
            view = convertView;
        }
        TextView correct = (TextView) PrefUtil.findView(view, R.id.correct);
        LinearLayout correct_layout = (LinearLayout) PrefUtil.findView(view, R.id.correct_layout);
        TextView MeanProblem = (TextView) PrefUtil.findView(view, R.id.MeanProblem);
        TextView MeanAnswer = (TextView) PrefUtil.findView(view, R.id.MeanAnswer);
        ExamProblem problem = this.problems.get(position);
        // Number and text share one label; for example, number 2 with text run shows " 2) run".
        MeanProblem.setText(" " + problem.getNo() + ") " + problem.getProblem());
        MeanAnswer.setText(problem.getStu_answer());
        // Only Y counts as correct: the correct-answer row is hidden and the box stays plain.
        // Otherwise the answer is shown and the box is marked, and a null flag throws.
        if (problem.getCorrect_yn().equals("Y")) {
            correct_layout.setVisibility(View.GONE);
            MeanAnswer.setBackgroundResource(R.drawable.box_test_off);
        } else {
            correct_layout.setVisibility(View.VISIBLE);
            correct.setText(problem.getAnswer());
            MeanAnswer.setBackgroundResource(R.drawable.box_test_incorrect);
        }
        return view;
    }
}
