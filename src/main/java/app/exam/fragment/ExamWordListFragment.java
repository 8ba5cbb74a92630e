/*
 * Holds the state of a word-exam page: the problem data and page position set from the arguments,
 * the answer holders built during binding, the bound views, and a static problem list that every
 * page reads.
 */
package app.exam.fragment;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.exam.blank.BlankAnswerHolder;

import java.util.ArrayList;
import java.util.List;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;
import kr.co.alvavex.study_check.exam.ExamActivity;

public class ExamWordListFragment extends Fragment
{
    public LayoutInflater inflater;
    public static ExamWordListFragment instance;

    /**
     * Static, so one list serves every page instance; ExamWordBindingFragment reads its type-2
     * hint flag.
     */
    public static ExamProblemList problemList;

    @Override
    public void onResume()
    {
        super.onResume();
        ExamActivity activity = (ExamActivity) getActivity();
    }

    public List<BlankAnswerHolder> answers;

    public TextView problem_title;
    public LinearLayout layout;

    public Button SendBtn;

    public ArrayList<ExamProblem> data;
    public int position;

}
