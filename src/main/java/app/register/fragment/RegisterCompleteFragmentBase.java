/*
 * Shows the newly registered id and labels the hosting screen as finished.
 * RegisterCompleteFragment supplies argument reading and view binding, and newInstance returns
 * that subclass with the id stored under the id key.
 */
package app.register.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
        RegisterCompleteFragment.RegisterCompleteFragmentBuilder builder = RegisterCompleteFragment.newBuilder();
        builder.args().putString("id",id);
        RegisterCompleteFragment fragment = new RegisterCompleteFragment();
        fragment.setArguments(builder.args());
        // lastInstance always points to the most recently created screen.
        lastInstance = fragment;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userIdText.setText(userId);
        //toolbar 영역에 '가입완료' 라벨링하기.
        RegisterActivity activity = (RegisterActivity) getActivity();
        activity.titleView.setText("가입완료");
    }

    public static RegisterCompleteFragmentBase lastInstance;
}
