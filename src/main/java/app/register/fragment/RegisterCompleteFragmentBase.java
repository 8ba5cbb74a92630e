package app.register.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.args.a;

import kr.co.alvavex.study_check.register.RegisterActivity;

public class RegisterCompleteFragmentBase extends Fragment {

    public String userId;

    // [Start main_layout ]
    public TextView userIdText;
    // [End main_layout ]

    /**
     * 용도: 아이디를 인자로 받습니다.
    **/
    public static RegisterCompleteFragmentBase newInstance(String id) {
        a builder = RegisterCompleteFragment.newBuilder();
        builder.a.putString("id",id);
        RegisterCompleteFragment fragment = new RegisterCompleteFragment();
        fragment.i0(builder.a);
        lastInstance = fragment;
        return fragment;
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        userIdText.setText(userId);
        //toolbar 영역에 '가입완료' 라벨링하기.
        RegisterActivity activity = (RegisterActivity) s();
        activity.toolbarTitle.setText("가입완료");
    }

    public static RegisterCompleteFragmentBase lastInstance;
}
