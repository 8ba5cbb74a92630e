/*
 * Wires ExamViewActivity to its layout through AndroidAnnotations and starts the report load.
 * onCreate creates the presenter and reads the turnData extra before super.onCreate, then
 * setContentView fires onViewChanged, which binds views, attaches click handlers, builds the pager
 * adapter and sends the detail request. The reply reaches showProblems, which relies on the
 * adapter built here. The page-jump button fills a dialog grid from answerFlags and problemNos.
 */
package kr.co.alvavex.study_check.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialog.MovePageDialog;
import app.dialog.PageClickListener;
import app.dialog.guide.Navigator;
import app.dialog.guide.Screen;
import app.exam.list.ExamPresenterWithContext;
import app.report.adapter.ExamPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.report.Dao.ExamSubData;

public final class ExamViewActivity_ extends ExamViewActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    public ExamViewActivity_() {
        new HashMap<>();
    }

    /**
     * Leaves subData unchanged when the intent has no extras or no turnData key; the value must be
     * an ExamSubData stored as a Serializable.
     */
    public final void readTurnData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("turnData"))
                subData = (ExamSubData) bundle.getSerializable("turnData");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.fragmentContainer);
        examNameText = hasViews.internalFindViewById(R.id.examName);
        titleText = hasViews.internalFindViewById(R.id.titleText);
        prevButton = hasViews.internalFindViewById(R.id.prev);
        nextButton = hasViews.internalFindViewById(R.id.next);
        pageNumText = hasViews.internalFindViewById(R.id.pageNum);
        progressLayout = hasViews.internalFindViewById(R.id.Main_progress);
        backButton2 = hasViews.internalFindViewById(R.id.backButton);
        // Kept local because only its click handler needs it.
        View pageMovePopupButton = hasViews.internalFindViewById(R.id.right_btn);
        if (prevButton != null)
            prevButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // ViewPager clamps the index, so previous on the first page or next on the
                    // last leaves the pager where it is.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            });
        if (nextButton != null)
            nextButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });
        if (backButton2 != null)
            backButton2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }

            });
        if (pageMovePopupButton != null)
            pageMovePopupButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ExamViewActivity activity = ExamViewActivity_.this;
                    MovePageDialog dialog = new MovePageDialog(activity);
                    // A page chosen in the dialog moves the pager through moveToPage.
                    dialog.listener = page -> activity.moveToPage(page);
                    dialog.show();
                    ArrayList<String> answerFlags = activity.answerFlags;
                    ArrayList<String> problemNos = activity.problemNos;
                    LayoutInflater inflater = (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    int buttonIndex = -1;
                    View row = null;
                    // four page buttons per inflated row
                    for (int i = 0; i < answerFlags.size(); i++) {
                        // Empty flags get no button, and buttonIndex counts only shown buttons, so
                        // it can trail i. Flags N, empty, Y, N, N, Y give buttonIndex 0 to 4 at i
                        // = 0, 2, 3, 4, 5, and i = 5 lands in column 0 of a second row.
                        if (!answerFlags.get(i).equals("")) {
                            buttonIndex++;
                            int column = buttonIndex % 4;
                            Button pageButton;
                            // Column 0 inflates and adds a new row; columns 1 to 3 reuse that row,
                            // so row is already set by the time they are reached.
                            if (column == 0) {
                                row = inflater.inflate(R.layout.page_move_row, dialog.rowGroup, false);
                                dialog.rowGroup.addView(row);
                                pageButton = row.findViewById(R.id.num1);
                            } else if (column == 1) {
                                pageButton = row.findViewById(R.id.num2);
                            } else if (column == 2) {
                                pageButton = row.findViewById(R.id.num3);
                            } else if (column == 3) {
                                pageButton = row.findViewById(R.id.num4);
                            } else {
                                pageButton = null;
                            }
                            pageButton.setVisibility(View.VISIBLE);
                            // Pages flagged "Y" get the correct-answer background and text color;
                            // other pages keep the row layout's default look.
                            if (answerFlags.get(i).equals("Y")) {
                                pageButton.setBackgroundResource(R.drawable.txt_box_pop_correct);
                                pageButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.report_pass_y));
                            }
                            // The label is the page's first problem number followed by a fixed
                            // suffix.
                            pageButton.setText(problemNos.get(i) + "\ubc88~");
                            // The listener gets buttonIndex, the position among shown buttons, not
                            // the list index i.
                            pageButton.setOnClickListener(new PageClickListener(dialog, buttonIndex));
                        }
                    }
                }
            });
        backButton2.setVisibility(View.VISIBLE);
        titleText.setText(R.string.LabelReportDetail);
        Screen.ScreenName helpScreen = Screen.ScreenName.HELP_REPORT;
        progressLayout.setVisibility(View.GONE);
        // The help screen opens only when Navigator reports it is due for HELP_REPORT.
        if (Navigator.shouldShowHelp(this, helpScreen)) {
            Navigator.navigate(this, helpScreen);
        }

        // Attached before the request so the reply has a view to deliver showProblems to.
        presenter.attachView(this);
        presenter.attachActivity(this);
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        // The adapter must exist before the request, since showProblems writes the problem list
        // and page totals into it.
        pagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // subData must have come from the turnData extra; if it is null this line throws.
        String examTurnIdx = subData.getExam_turn_idx();
        HashMap<String, String> params = new HashMap<>();
        params.put("turn_Idx", examTurnIdx);
        // Asks for the report detail of this exam turn, sending the turn index as turn_Idx.
        presenter.requester.request("exam_problem", 2, "/ws/exam/report/detail", params);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate and before any view exists, so onViewChanged can attach to
        // it.
        presenter = new ExamPresenterWithContext(this, null);
        // Read before the layout is set because onViewChanged needs subData for the request.
        readTurnData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs onViewChanged through the overridden setContentView, using the listener registered
        // above.
        setContentView(R.layout.fragment_exam_report_container);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replaced intent refreshes subData; one without turnData keeps the old value.
        readTurnData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper_.notifyViewChanged(this);
    }

}
