/*
 * Writes an exam result into the result screen. newInstance packs the ExamResult into the
 * arguments of a binding subclass and records that fragment in a static field. onActivityCreated
 * runs after the subclass has read mExamResult back and bound the views, then fills in the overall
 * and per-type scores, the description, pass state and cutline. Every score line uses the
 * ExamResultScore string resource with a correct count and a total.
 */
package app.exam.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

public class ExamResultFragment extends Fragment
{
    public static String TAG = "ExamResultFragment";
    /**
     * Holds the most recent fragment from newInstance; each call overwrites it, and nothing shown
     * here clears it.
     */
    public static ExamResultFragment instance;

    public ExamResult mExamResult;

    public static ExamResultFragment newInstance(ExamResult examResult)
    {
        ExamResultBindingFragment.ExamResultFragmentBuilder builder = ExamResultBindingFragment.builder();
        builder.args.putSerializable("mExamResult", examResult);
        ExamResultBindingFragment fragment = new ExamResultBindingFragment();
        fragment.setArguments(builder.args);
        // Recorded before the fragment is attached or shown.
        instance = fragment;
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The next five lines pair typeN_correct with typeN_count for N from 1 to 5, the same five
        // types the outline counts pages for.
        paperScore.setText(getResources().getString(R.string.ExamResultScore, mExamResult.getCorrect_cnt(), mExamResult.getTotal_cnt()));
        mean_score.setText(getResources().getString(R.string.ExamResultScore, mExamResult.getType1_correct(), mExamResult.getType1_count()));
        word_score.setText(getResources().getString(R.string.ExamResultScore, mExamResult.getType2_correct(), mExamResult.getType2_count()));
        blank_score.setText(getResources().getString(R.string.ExamResultScore, mExamResult.getType3_correct(), mExamResult.getType3_count()));
        mean_listen_score.setText(getResources().getString(R.string.ExamResultScore, mExamResult.getType4_correct(), mExamResult.getType4_count()));
        word_listen_score.setText(getResources().getString(R.string.ExamResultScore, mExamResult.getType5_correct(), mExamResult.getType5_count()));
        // Teacher nick, paper name, and the member's name and id fill the ExamResultDesc
        // placeholders in that order.
        paperResultDesc_1.setText(getResources().getString(R.string.ExamResultDesc, mExamResult.getTc_nick(), mExamResult.getPaper_nm(), WsApplication.getMember().getMb_name(), WsApplication.getMember().getMb_Id()));
        // Only exactly "Y" counts as a pass; any other value shows the fail image and text, and a
        // null pass_yn throws here.
        if (mExamResult.getPass_yn().equals("Y"))
        {
            paperState.setBackgroundResource(R.drawable.img_pass);
            paperResultDesc_3.setText(" 통과했습니다.");
        }
        else
        {
            paperState.setBackgroundResource(R.drawable.img_fail);
            paperResultDesc_3.setText(" 통과하지 못했습니다.");
        }
        paperResultDesc_2.setText(mExamResult.getResult_text());
        // OR-ing in the underline flag keeps the view's other paint flags.
        paperResultDesc_2.setPaintFlags(paperResultDesc_2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        paperCutline.setText(getResources().getString(R.string.ExamCutline, mExamResult.getCutline()));
    }

    /**
     * Assigned by the binding subclass's bind and nulled in its onDestroyView.
     */
    public ImageView paperState;
    public TextView paperScore;
    public TextView mean_score;
    public TextView word_score;
    public TextView blank_score;
    public TextView mean_listen_score;
    public TextView word_listen_score;
    public TextView paperResultDesc_1;
    public TextView paperResultDesc_2;
    public TextView paperResultDesc_3;
    public TextView paperCutline;
    public Button retryButton;
}
