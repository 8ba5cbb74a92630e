/*
 * Lists taken exams grouped by date. A date header is drawn on the first row of each group, and
 * one shared header view is handed out through ItemViewProvider. headerPositions holds the rows
 * that start a group; getView, getHeaderState and getHeaderView read it or items, so both must be
 * non-null before the list binds. Tapping a row opens a retry-list dialog for that exam on the
 * activity's fragment manager.
 */
package app.report.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.header.ItemViewProvider;
import app.exam.fragment2.RetryListFragment;
import common.util.data.PrefUtil;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

public class ReportListAdapter extends BaseAdapter implements ItemViewProvider {
    public LayoutInflater inflater;
    public ArrayList<ExamListItem> items;
    public Context context;
    /**
     * Row views are cached by position. The cache grows as rows are requested and is never
     * cleared, so it can hold more views than there are items.
     */
    public ArrayList<View> itemViews = new ArrayList<>();
    public FragmentActivity activity;
    public View headerView;
    public ArrayList<Integer> headerPositions;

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
    public View getHeaderView(int position) {
        // Inflated once and reused for every position; only the header child of the layout is
        // kept.
        if (headerView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_exam_list, null);
            headerView = PrefUtil.findView(view, R.id.header);
        }

        TextView date1 = (TextView) PrefUtil.findView(headerView, R.id.date1);
        TextView date2 = (TextView) PrefUtil.findView(headerView, R.id.date2);

        // For a position past the items, the header keeps the dates it last showed.
        if (items.size() > position) {
            ExamListItem item = items.get(position);
            // Dates are split by index: for a value shaped yyyy-MM-dd, substring(5) gives MM-dd
            // and substring(0, 4) gives the year. A string shorter than five characters throws.
            date1.setText(item.getDate().substring(5));
            date2.setText(item.getDate().substring(0, 4));
        }
        return headerView;
    }

    // 0 for rows that start a date group, 1 otherwise
    @Override
    public int getHeaderState(int position) {
        boolean headeritem = false;
        // A linear scan, so each call costs one pass over headerPositions.
        for (int item : headerPositions) {
            if (item == position) {
                headeritem = true;
                break;
            }
        }
        return headeritem ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are cached by position rather than taken from convertView; rows up to the
        // position are made when first asked for, in whatever order the list asks.
        while (itemViews.size() <= position) {
            itemViews.add(inflater.inflate(R.layout.adapter_report_list, null));
        }
        View view = itemViews.get(position);
        RelativeLayout header = (RelativeLayout) PrefUtil.findView(view, R.id.header);

        TextView date1 = (TextView) PrefUtil.findView(view, R.id.date1);
        TextView date2 = (TextView) PrefUtil.findView(view, R.id.date2);
        TextView Title = (TextView) PrefUtil.findView(view, R.id.ExamName);
        TextView Goal = (TextView) PrefUtil.findView(view, R.id.ExamGoal);
        LinearLayout listItem = (LinearLayout) PrefUtil.findView(view, R.id.list_item);
        View line = PrefUtil.findView(view, R.id.line);
        View endline = PrefUtil.findView(view, R.id.endLine);

        final ExamListItem item = items.get(position);
        // The header is hidden and the divider shown by default, then reversed for a group's first
        // row. Both are reset on every bind because the cached view keeps its earlier state.
        header.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        for (int headerPosition : headerPositions) {
            if (headerPosition == position) {
                header.setVisibility(View.VISIBLE);
                date1.setText(item.getDate().substring(5));
                date2.setText(item.getDate().substring(0, 4));
                line.setVisibility(View.INVISIBLE);
                break;
            }
        }

        Title.setText(item.getPaper_nm());
        // The goal text is formatted from the cutline and total count and then parsed as HTML, so
        // markup in the string resource is rendered.
        Goal.setText(Html.fromHtml(context.getString(R.string.ExamGoal, item.getCutline(), item.getTotal_cnt())));

        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = RetryListFragment.newInstance(item);
                // Needs activity non-null, which holds only when the context was a
                // FragmentActivity.
                dialog.show(activity.getSupportFragmentManager(), RetryListFragment.TAG);
            }
        });

        // Only the last row shows the end line. The check repeats on every bind, since a cached
        // view may have been the last row before the list grew.
        if (position == items.size() - 1) {
            endline.setVisibility(View.VISIBLE);
        } else {
            endline.setVisibility(View.GONE);
        }

        return view;
    }
}
