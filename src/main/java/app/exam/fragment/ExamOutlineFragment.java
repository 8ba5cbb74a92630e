/*
 * Fills the exam outline screen from one ExamListItem and runs a wait countdown on the start
 * button. After the binding subclass has set presenter and mExamData and bound the views,
 * onActivityCreated attaches this fragment and its activity to the presenter, derives the page
 * count and time limit, and writes them with the title, teacher and member details into the views.
 * Each onResume sends a reset_wait_time request for this member and exam. startTimer, from the
 * CountdownTimer contract, disables the start button and runs a WaitCountDownTimer that shows the
 * remaining wait on the button and re-enables it at the end; onPause cancels any running timer.
 */
package app.exam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.contract.CountdownTimer;
import app.exam.list.ExamPresenter;
import app.exam.image.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.volley.FadeInRoundedImageView;

public class ExamOutlineFragment extends Fragment implements CountdownTimer
{
    public static String TAG = "ExamOutline";
    /**
     * Null until startTimer first creates one; each startTimer call assigns a new timer here.
     */
    public WaitCountDownTimer timer;
    /**
     * Read by onFinish, which re-enables the button only while this is false.
     */
    public boolean paused = false;
    public ExamPresenter presenter;
    public NetworkManager networkManager = NetworkManager.instance;

    public TextView paperCutline;
    public TextView paperTotalCount;
    public TextView testTime;
    public TextView paperTitle;
    public TextView paperPageCount;
    public TextView paperDesc;
    public FadeInRoundedImageView teacher_image;
    public TextView teacherName;
    public Button startButton;

    public ExamListItem mExamData;

    /**
     * Creates the binding subclass so the returned fragment binds its views; the exam item travels
     * in the arguments under mExamData, which ExamOutlineBindingFragment.onCreate reads back.
     */
    public static ExamOutlineFragment newInstance(ExamListItem examData)
    {
        ExamOutlineBindingFragment.ExamOutlineFragmentBuilder builder = ExamOutlineBindingFragment.builder();
        builder.args.putSerializable("mExamData", examData);
        ExamOutlineBindingFragment fragment = new ExamOutlineBindingFragment();
        fragment.setArguments(builder.args);
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The item's numeric fields are strings parsed below, so non-numeric text throws
        // NumberFormatException.
        presenter.attachView(this);
        presenter.attachActivity(getActivity());
        int count = 0;
        // Problems per page, used as the divisor for each of the five type counts.
        int row = Integer.parseInt(mExamData.getProblemRow());
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(Integer.parseInt(mExamData.getType1_count()));
        list.add(Integer.parseInt(mExamData.getType2_count()));
        list.add(Integer.parseInt(mExamData.getType3_count()));
        list.add(Integer.parseInt(mExamData.getType4_count()));
        list.add(Integer.parseInt(mExamData.getType5_count()));
        // pages needed per problem type, rounded up
        for (int n : list)
        {
            // Example with row 10 and type counts 25, 0, 10, 3, 0: 2+1, 0, 1+0, 0+1, 0 gives 5
            // pages. A row of 0 makes this division throw ArithmeticException.
            count += n / row;
            if (n % row > 0)
            {
                count += 1;
            }
        }
        paperPageCount.setText(String.valueOf(count));
        // The total is shown as the raw string from the item, and the cutline line below reuses
        // it.
        paperTotalCount.setText(mExamData.getTotal_cnt());

        paperCutline.setText("목표 : " + mExamData.getCutline() + "/" + mExamData.getTotal_cnt());
        // limit_time is read as milliseconds and limit_time_second is added only to the seconds
        // field. Example: 5400000 ms and 15 give 01:30:15 (1 h, 90-60 = 30 min, 5400-5400+15 = 15
        // s).
        long limit_time = Long.parseLong(mExamData.getLimit_time());
        long limit_second = Long.parseLong(mExamData.getLimit_time_second());
        testTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(limit_time),
                TimeUnit.MILLISECONDS.toMinutes(limit_time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(limit_time)),
                TimeUnit.MILLISECONDS.toSeconds(limit_time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(limit_time)) + limit_second));

        paperTitle.setText(mExamData.getPaper_nm());
        teacher_image.setDefaultImageResId(R.drawable.img_woman);
        teacher_image.setImageUrl(mExamData.getTc_img(), networkManager.getImageLoader());
        teacherName.setText("From  " + mExamData.getTc_nick() + " 선생님");

        // Two-line description: the logged-in member's name and id, then the paper name.
        String desc = WsApplication.getMember().getMb_name() + " (" + WsApplication.getMember().getMb_Id() + ")" + "의 \n"
                + mExamData.getPaper_nm();
        paperDesc.setText(desc);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        paused = false;
        if (timer != null)
        {
            // Cancelling stops further ticks and the finish callback; onResume does not restart
            // this timer.
            timer.cancel();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first. The tag reset_wait_time and the value 4 are
        // passed unchanged to the presenter's requester with the member and exam ids.
        String examIdx = mExamData.getExam_idx();
        HashMap<String, String> params = new HashMap<>();
        params.put("mem_Idx", WsApplication.getMember().getIdx());
        params.put("exam_Idx", examIdx);
        presenter.requester.request("reset_wait_time", 4, "/ws/exam/check/resetPaperTime", params);
    }

    /**
     * Inner class so its callbacks can reach the enclosing fragment's startButton and paused.
     */
    public class WaitCountDownTimer extends CountDownTimer
    {

        public WaitCountDownTimer(long startTime, long interval)
        {
            super(startTime, interval);
        }

        @Override
        public void onFinish()
        {
            // Restores the START! label and enables the button only when not paused and the button
            // is still bound.
            if (!paused)
            {
                if (startButton != null)
                {
                    startButton.setText("START!");
                    startButton.setEnabled(true);
                }
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished)
        {
            // Ticks after onDestroyView find the button null and do nothing.
            if (startButton == null)
            {
                return;
            }
            else
            {
                // Example: 3725000 ms left gives 1 h, 62 % 60 = 2 min, 3725 % 60 = 5 s, shown
                // after the wait-time label as 01:02:05.
                long totalMin = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long totalSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                long totalHour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                String hms = String.format("%02d:%02d:%02d", totalHour, totalMin, totalSec);
                startButton.setText("대기시간: " + hms);
            }
        }
    }

    @Override
    public void startTimer(long startTime, long interval)
    {
        // Without a bound button no timer is created and the button stays as it is.
        if (startButton == null)
        {
            return;
        }
        else
        {
            startButton.setEnabled(false);
            // startTime is the countdown length and interval the tick period, both in milliseconds
            // as CountDownTimer takes them.
            timer = new WaitCountDownTimer(startTime, interval);
            timer.start();
        }
    }
}
