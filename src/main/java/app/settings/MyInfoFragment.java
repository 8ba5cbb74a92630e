/*
 * Shows the current member's details. populateInfo reads the member from WsApplication and writes
 * it into the view fields, which the MyInfoScreen subclass binds before onActivityCreated. It runs
 * in onActivityCreated and again on every resume, so edits made in the activities this screen
 * launches appear on return.
 */
package app.settings;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.base.BaseMainActivity;
import kr.co.alvavex.study_check.login.Dao.Member;

public class MyInfoFragment extends Fragment {
    public static MyInfoFragment instance;
    public Member member;
    public TextView useEDateView;    // 이용기간
    public TextView nameView;        // 이름
    public TextView userIdView;      // 아이디
    public TextView phoneView;       // 휴대전화
    public TextView schoolView;      // 학교
    public LinearLayout schoolLayout;      // 학교 레이아웃
    public TextView studyCodeView;   // 스터디 코드

    /**
     * Always a MyInfoScreen, stored in the static instance.
     */
    public static MyInfoFragment newInstance() {
        MyInfoScreen myInfoScreen = new MyInfoScreen();
        MyInfoFragment.instance = myInfoScreen;
        return MyInfoFragment.instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getSupportFragmentManager();
        populateInfo();

        // The host must be a BaseMainActivity; its title becomes the my-info label.
        final BaseMainActivity activity = (BaseMainActivity) getActivity();

        final String title = this.getResources().getString(R.string.LabelMyinfo);
        activity.titleView.setText(title);
        activity.setRefreshAction(false, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        populateInfo();
    }

    public void populateInfo() {
        member = WsApplication.getMember();
        // Needs getMember to return non-null and the views to be bound, which holds between
        // onViewChanged and onDestroyView.
        useEDateView.setText(member.getUseEDate());
        nameView.setText(member.getMb_name());
        String phoneNumber = PhoneNumberUtils.formatNumber(member.getMb_phone());
        phoneView.setText(phoneNumber);
        userIdView.setText(member.getMb_Id());
        schoolView.setText(member.getSchoolName());
        studyCodeView.setText(member.getSt_code());

        // Types 0 and 4 hide the school row. Any other type shows the school name followed by a
        // grade label.
        if ("0".equals(member.getType()) || "4".equals(member.getType())) {
            schoolLayout.setVisibility(View.GONE);
        } else {
            CharSequence[] grade = getActivity().getResources().getTextArray(R.array.gradeList_2);
            String schName = member.getSchoolName();
            // SchGrade is one-based: "2" reads grade[1], giving the school name, " / " and the
            // second gradeList_2 entry. An empty value keeps the plain name, while a non-numeric
            // or out-of-range value throws.
            if (!member.getSchGrade().equals("")) {
                schName += " / " + grade[Integer.parseInt(member.getSchGrade())-1];
            }
            schoolView.setText(schName);
            schoolLayout.setVisibility(View.VISIBLE);
        }
    }
}
