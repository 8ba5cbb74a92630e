/*
 * Lists the attempts of one exam, one row per attempt, each with its number, its score out of the
 * exam's total and a pass or fail icon. setData takes the attempt list from the exam item and
 * refreshes the list. getView binds a row and makes a tap open the attempt's detail activity with
 * that attempt as an extra. context and inflater are filled in by a subclass and must be set
 * before any row is built.
 */
package app.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.data.PrefUtil;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.report.Dao.ExamSubData;
import kr.co.alvavex.study_check.report.ExamViewActivity_;

public class ExamSubListAdapter extends BaseAdapter {
    public Context context;
    public ExamListItem examItem;
    public LayoutInflater inflater;
    public ArrayList<ExamSubData> items = new ArrayList<>();

    public void setData(ExamListItem examItem) {
        this.examItem = examItem;
        // A null attempt list becomes an empty one, so getCount returns 0 instead of failing.
        items = examItem.getExamTurnList() == null ? new ArrayList<>() : examItem.getExamTurnList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_sub_list, null);
        } else {
            view = convertView;
        }

        LinearLayout layout = (LinearLayout) PrefUtil.findView(view, R.id.layout);
        TextView count = (TextView) PrefUtil.findView(view, R.id.exam_count);
        TextView score = (TextView) PrefUtil.findView(view, R.id.exam_score);
        ImageView state = (ImageView) PrefUtil.findView(view, R.id.exam_state);

        final ExamSubData data = items.get(position);
        // Attempts are numbered from 1, so position 0 shows 1회.
        count.setText((position + 1) + "회");
        // Score reads correct over the exam total; for example, 7 correct out of 10 shows 7/10.
        score.setText(data.getCorrect_cnt() + "/" + examItem.getTotal_cnt());
        // Only the exact string 1 counts as a pass. Any other value shows the fail icon, and a
        // null pass_yn throws.
        if (data.getPass_yn().equals("1")) {
            state.setBackgroundResource(R.drawable.icon_pop_pass);
        } else {
            state.setBackgroundResource(R.drawable.icon_pop_fail);
        }

        // The listener is set on every bind, so a recycled row opens the attempt it shows now, not
        // the one it first held.
        layout.setOnClickListener(v -> {
            Intent intent = new Intent(context, ExamViewActivity_.class);
            intent.putExtra("turnData", data);
            context.startActivity(intent);
        });

        return view;
    }
}
