/*
 * Shows exam rows in a ListView, each with name, coverage, closing time and a take or retake
 * button. addItems appends a batch and recomputes header positions over the whole list. getView
 * binds a row, and its button opens the exam outline screen with the item attached. Rows are
 * cached per position in rowViews instead of being recycled from convertView. items and
 * dateHeaderPositions are not created here, so a subclass must set both before addItems, getView
 * or getHeaderState runs.
 */
package app.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.header.ItemViewProvider;

import common.util.data.PrefUtil;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.exam.ExamOutlineActivity_;

/**
 * Exam list grouped by date. A header row sits above the first item of each date.
 * getHeaderState and getHeaderView serve ItemViewProvider.
 */
public class ExamListAdapter extends BaseAdapter implements ItemViewProvider {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ExamListItem> items;
    public View headerView;
    /**
     * Indices into items where the date differs from the previous item's date; addItems clears and
     * rebuilds it on every batch.
     */
    public ArrayList<Integer> dateHeaderPositions;
    /**
     * Holds one inflated row per position, filled in order. getView adds a row only when the
     * position equals its size, so positions must first be requested in order from 0.
     */
    public ArrayList<View> rowViews = new ArrayList<>();


    /**
     * Each date is compared with the previous item's date, so a header index is recorded only
     * where the date changes. For example, dates A, A, B give headers at 0 and 2.
     */
    public void addItems(ArrayList<ExamListItem> newItems, String listType) {
        this.items.addAll(newItems);
        dateHeaderPositions.clear();
        String dateStr = "";
        for (int index = 0; index < items.size(); ++index) {
            ExamListItem item = items.get(index);
            if (!dateStr.equals(item.getDate())) {
                dateStr = item.getDate();
                dateHeaderPositions.add(Integer.valueOf(index));
            }
        }
        notifyDataSetChanged();
    }
    public int getCount() {
        return this.items.size();
    }
    public Object getItem(int position) {
        return this.items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        // A row is inflated only when the position equals the cache size. Otherwise the cached row
        // for that position is reused, and convertView is ignored.
        if (rowViews.size() == position) {
            rowView = inflater.inflate(R.layout.adapter_exam_list, null);
            rowViews.add(rowView);
        } else {
            rowView = rowViews.get(position);
        }
        RelativeLayout title_header = (RelativeLayout) PrefUtil.findView(rowView, R.id.header);
        TextView date1 = (TextView) PrefUtil.findView(rowView, R.id.date1);
        TextView date2 = (TextView) PrefUtil.findView(rowView, R.id.date2);
        TextView ExamName = (TextView) PrefUtil.findView(rowView, R.id.ExamName);
        TextView ExamCoverage = (TextView) PrefUtil.findView(rowView, R.id.ExamCoverage);
        TextView ExamEndTime = (TextView) PrefUtil.findView(rowView, R.id.ExamEndTime);
        ImageButton BtnTest = (ImageButton) PrefUtil.findView(rowView, R.id.BtnTest);
        View listview_line = PrefUtil.findView(rowView, R.id.line);
        View listLine = PrefUtil.findView(rowView, R.id.endLine);
        final ExamListItem item = items.get(position);
        // Header, divider and take button are reset on every bind because cached rows keep their
        // last state.
        title_header.setVisibility(View.GONE);
        listview_line.setVisibility(View.VISIBLE);
        BtnTest.setVisibility(View.VISIBLE);
        // The header shows only when the position is in dateHeaderPositions, and that row's
        // divider becomes INVISIBLE while keeping its space.
        for (Integer pos : dateHeaderPositions) {
            if (pos != position) {
                continue;
            }
            title_header.setVisibility(View.VISIBLE);
            // date1 takes the text from index 5 on and date2 the first four characters, so
            // getDate() must be at least five characters long or substring throws.
            date1.setText(item.getDate().substring(5));
            date2.setText(item.getDate().substring(0, 4));
            listview_line.setVisibility(View.INVISIBLE);
            break;
        }
        // ListItem 정보 넣기
        ExamName.setText(item.getPaper_nm());
        // Status "T" gets the take-button background, and any other status gets the retake
        // background.
        if(item.getStatus().equals("T")){
            BtnTest.setBackgroundResource(R.drawable.btn_test_selector);
        }else{
            BtnTest.setBackgroundResource(R.drawable.btn_retest_selector);
        }
        item.getShowListParam().toString();
        item.getClosing_date();
        ExamCoverage.setText(Html.fromHtml(context.getString(R.string.ExamCoverage, item.getCoverage())));
        ExamEndTime.setText(Html.fromHtml(context.getString(R.string.EndTime, item.getClosing_date())));
        // A showListParam whose text is "notAvailable" hides the button but keeps its space, and
        // the click listener is still set.
        if(item.getShowListParam().toString().equals("notAvailable")){
            BtnTest.setVisibility(View.INVISIBLE);
        }
        BtnTest.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamOutlineActivity_.class);
                // The whole item travels as the ExamData extra, so ExamListItem must be a type
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("ExamData",item);

                context.startActivity(intent);
            }
        });
        // 마지막 아이템 밑에 '경계선'만들기
        int lastListItem = items.size()-1;
        if(position == lastListItem){
            listLine.setVisibility(View.VISIBLE);
        }else{
            listLine.setVisibility(View.GONE);
        }
        return rowView;
    }
    @Override
    public int getHeaderState(int position) {
        boolean isHeader = false;
        Iterator iterator = this.dateHeaderPositions.iterator();
        while (iterator.hasNext()) {
            int pos = (Integer) iterator.next();
            if (pos == position) {
                isHeader = true;
                break;
            }
        }
        if (isHeader)
            return 0;
        return 1;
    }
    @Override
    public View getHeaderView(int position) {
        // The header view is inflated once from the row layout and then reused, with only its two
        // date texts changed per call. A position past the end returns it unchanged.
        if (this.headerView == null)
            this.headerView = PrefUtil.findView(LayoutInflater.from(this.context).inflate(R.layout.adapter_exam_list, null), R.id.header);
        TextView date1 = (TextView) PrefUtil.findView(this.headerView, R.id.date1);
        TextView date2 = (TextView) PrefUtil.findView(this.headerView, R.id.date2);
        if (this.items.size() > position) {
            ExamListItem item = this.items.get(position);
            date1.setText(item.getDate().substring(5));
            date2.setText(item.getDate().substring(0, 4));
        }
        return this.headerView;
    }
}
