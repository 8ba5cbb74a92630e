/*
 * Base for the word-answer page, holding the state that ExamWordFragment fills and that
 * WordClickListener reads and writes: the current AudioPlayer and the view that started it.
 * newInstance builds an ExamWordFragment from the problem list and page position and stores it in
 * the static instance field.
 */
package app.exam.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.exam.blank.BlankAnswerHolder;
import app.exam.widget.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.ExamActivity;

public class ExamWordBaseFragment extends Fragment {
    public LinearLayout layout;
    public ArrayList<ExamProblem> problems;
    public LayoutInflater inflater;
    public int position;
    /**
     * Filled with one holder per problem, in the same order as problems.
     */
    public List<BlankAnswerHolder> answers;
    public Button sendButton;
    public TextView titleView;

    public AudioPlayer player;
    // 어떤 플레이어 시작할지, 새로운거 시작할때 이전거 체크 해제하기 위해 변수 저장
    public View selectedView;

    public static ExamWordBaseFragment newInstance(ArrayList<ExamProblem> problems, int position) {
        ExamWordBaseFragment fragment = ExamWordFragment.builder().data(problems).position(position).build();
        // Each call replaces the static instance with the newest page.
        instance = fragment;
        return instance;
    }

    public static ExamWordBaseFragment instance;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExamActivity activity = (ExamActivity)getActivity();
    }

}
