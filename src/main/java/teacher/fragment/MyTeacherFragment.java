/*
 * Shows the member's current teacher request as a single card, or an empty layout with a search
 * button when there is none. Each resume calls refresh, which sends "myTeacherLoad" through the
 * loader. Because onActivityCreated registers this fragment as the loader's approvalListAdapter,
 * results come back to onTeachersLoaded or onTeachersEmpty, and both of those call showContent.
 * The loader and the view fields are not set here: newInstance builds MyTeacherFragmentImpl, whose
 * onCreate creates the loader and whose view binding fills resultView, emptyLayout and emptyButton
 * before onActivityCreated uses them.
 */
package teacher.fragment;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.main.module.listener.ApprovalListAdapter;

import teacher.presenter.TeacherHandler;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.base.BaseMainActivity;
import kr.co.alvavex.study_check.teacher.Dao.Teacher;
import common.util.data.PrefUtil;

public class MyTeacherFragment extends Fragment implements ApprovalListAdapter {

    //region Static Declarations..

    public static String TAG = "MyTeacherFragment";
    /**
     * Each fragment made here is stored in the static field, so instance refers to the latest one
     * created by this method.
     */
    public static MyTeacherFragment newInstance() {
        instance = new MyTeacherFragmentImpl(); return instance;
    }

    public static MyTeacherFragment instance;

    //endregion

    //region Member Variables..

    public TeacherHandler loader;

    public LinearLayout resultView;
    public LinearLayout emptyLayout;
    public Button emptyButton;

    public Teacher teacher;

    //endregion

    //region Life Cycles..

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity().getSupportFragmentManager();
        // The host must be a BaseMainActivity or this cast throws; its title view and refresh
        // action are updated below.
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        String title = getResources().getString(R.string.LabelTeacher);
        activity.titleView.setText(title); // 타이틀 텍스트를 설정합니다.
        // Sends the loader's teacher-list results to this fragment's onTeachersLoaded and
        // onTeachersEmpty.
        loader.approvalListAdapter = this;

        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setText(getResources().getString(R.string.LabelTeacherSearch));

        ((BaseMainActivity)getActivity()).setRefreshAction(false,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from the search activity, so the card is
        // reloaded each time.
        refresh();
    }

    @Override
    public void refresh() {
        String userId = PrefUtil.getPreference("user_id");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("memIdx", WsApplication.getMember().getIdx());
        // The request carries the user id from preferences and the current member's index.
        loader.requester.request("myTeacherLoad", 0, "/ws/api/my/teacher", params);
    }

    //endregion

    //region Adapter Callbacks..

    @Override
    public void onTeachersLoaded(ArrayList<Teacher> teachers) {
        // An empty list shows the empty layout; otherwise only element 0 is kept, so a list of
        // three teachers shows just the first.
        if(teachers.size() <= 0) {
            showContent(false);
        } else {
            teacher = teachers.get(0);
            showContent(true);
        }
    }

    @Override
    public void onTeachersEmpty() {
        showContent(false);
    }

    public void showContent(boolean state) {
        // The views are null before onViewChanged binds them and after onDestroyView clears them. A result
        // that arrives in either window is dropped.
        if(resultView==null) return;
        if(state) {
            resultView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            final Teacher dao = teacher;

            TextView TeacherName = (TextView) PrefUtil.findView(resultView, R.id.TeacherName);
            TextView TeacherEmail = (TextView) PrefUtil.findView(resultView, R.id.TeacherEmail);
            TextView TeacherPhone = (TextView) PrefUtil.findView(resultView, R.id.TeacherPhone);
            TextView ClassName = (TextView) PrefUtil.findView(resultView, R.id.ClassName);
            Button btnCancel = (Button) PrefUtil.findView(resultView, R.id.BtnCancel);
            ImageView regState = (ImageView) PrefUtil.findView(resultView, R.id.regState);

            TeacherName.setText(dao.getTc_nm());
            TeacherEmail.setText(dao.getTc_email());
            ClassName.setText(dao.getStClassName());
            TeacherPhone.setText(PhoneNumberUtils.formatNumber(dao.getTc_phone()));

            // The confirm code chooses the state icon and the cancel button: "A" gives the waiting
            // icon with the button shown, "F" the approval icon with it hidden, "C" the block icon
            // with it shown, and "R" the block icon with it hidden. Any other code leaves both as
            // inflated.
            if(dao.getConfirm().equals("A")) {
                regState.setBackgroundResource(R.drawable.icon_myclass_waiting);
                btnCancel.setVisibility(View.VISIBLE);
            } else if(dao.getConfirm().equals("F")) {
                regState.setBackgroundResource(R.drawable.icon_myclass_approval);
                btnCancel.setVisibility(View.INVISIBLE);
            } else if(dao.getConfirm().equals("C")) {
                btnCancel.setVisibility(View.VISIBLE);
                regState.setBackgroundResource(R.drawable.icon_myclass_block);
            } else if(dao.getConfirm().equals("R")) {
                btnCancel.setVisibility(View.INVISIBLE);
                regState.setBackgroundResource(R.drawable.icon_myclass_block);
            }
            // Both listeners are attached for every code. The reject-reason listener acts only for
            // "C", and the cancel listener needs a visible button before it can be tapped.
            regState.setOnClickListener(new RejectReasonClickListener(this,dao));
            btnCancel.setOnClickListener(new CancelRegisterClickListener(this,dao));
        } else {
            resultView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    //endregion

}
