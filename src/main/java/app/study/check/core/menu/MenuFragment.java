/*
 * onCreateView wires every row in ITEMS to selectMenu with its index and highlights the row given
 * by selected. selectMenu marks the rows again and builds a new fragment for the index through
 * screen. It stores that fragment as the activity's currentFragment, has the activity show it
 * under its class's simple name, and may close the sliding pane. showNewMarks is a separate path
 * for the newYn answer and turns each mark in MARKS on or off.
 */
package app.study.check.core.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.exam.fragment.ExamListFragment;
import app.exam.fragment2.ExamReportFragment;
import app.settings.HelpFragment;
import app.settings.MyInfoFragment;
import app.settings.SettingBaseFragment;
import common.util.data.PrefUtil;
import teacher.fragment.MyTeacherFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseMainActivity;

/**
 * The main shell's menu pane: one row per top screen, opened in FragmentContainer, and the marks of
 * the rows that have something new.
 */
public class MenuFragment extends Fragment {
    /** The rows in menu order: my teacher, exams, reports, my info, settings, help. */
    public static final int[] ITEMS = {R.id.menuTeacher, R.id.menuExam, R.id.menuReport, R.id.menuMyInfo, R.id.menuSetting, R.id.menuHelp};
    /** The new marks and the fields of the newYn answer that show them. */
    public static final int[] MARKS = {R.id.newTeacher, R.id.newExam};
    /**
     * This array runs parallel to MARKS: index i pairs a mark with its key, so MARKS[0],
     * newTeacher, follows teacherYn. Both arrays must keep the same length and order.
     */
    public static final String[] MARK_KEYS = {"teacherYn", "examYn"};

    public int selected;

    /**
     * selected is the row of the screen the shell shows first: 1 the exam list, 0 my teacher.
     */
    public static MenuFragment newInstance(int selected) {
        MenuFragment fragment = new MenuFragment();
        fragment.selected = selected;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        for (int i = 0; i < ITEMS.length; i++) {
            final int index = i;
            // index is a final copy of i so that each lambda keeps its own row number. A tap
            // always animates the pane closed.
            view.findViewById(ITEMS[i]).setOnClickListener(v -> selectMenu(index, true));
            view.findViewById(ITEMS[i]).setSelected(i == selected);
        }
        return view;
    }

    /**
     * Opens the row's screen in the shell, which sets its own title; animate slides the pane closed.
     */
    public void selectMenu(int index, boolean animate) {
        // The host must be a BaseMainActivity, or this cast throws.
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        selected = index;
        for (int i = 0; i < ITEMS.length; i++) {
            // getView must be non-null, so selectMenu and showNewMarks work only after
            // onCreateView has run.
            getView().findViewById(ITEMS[i]).setSelected(i == index);
        }
        // screen(index) always returns a fresh fragment, even when the row that is already
        // selected is tapped again.
        activity.currentFragment = screen(index);
        activity.showFragment(activity.currentFragment, activity.currentFragment.getClass().getSimpleName());
        if (animate) {
            activity.drawerLayout.closePane();
        }
    }

    public static Fragment screen(int index) {
        switch (index) {
            case 0:
                return MyTeacherFragment.newInstance();
            case 1:
                return ExamListFragment.newInstance();
            case 2:
                return ExamReportFragment.create();
            case 3:
                return MyInfoFragment.newInstance();
            case 4:
                return SettingBaseFragment.newInstance();
            // Any other index, whether 5 or out of range like -1, opens help.
            default:
                return HelpFragment.newInstance();
        }
    }

    /** Shows the mark of each row that the newYn answer says has something new ("Y"). */
    public void showNewMarks(String json) {
        for (int i = 0; i < MARKS.length; i++) {
            // Calling equals on the constant means that a missing key or unreadable JSON, where
            // getJsonValue gives null, simply hides the mark.
            boolean isNew = "Y".equals(PrefUtil.getJsonValue(json, MARK_KEYS[i]));
            getView().findViewById(MARKS[i]).setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
    }
}
