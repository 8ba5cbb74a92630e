package kr.co.alvavex.study_check.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.PwModifyFragment;
import app.settings.PwModifyScreen;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

/**
 * 비밀번호 변경하기 Activity
 */
public class PwModifyActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public Fragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = this.getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {

            // Each launch gets its own fragment; the static instance holds the latest one.
            PwModifyFragment.instance = new PwModifyScreen();
            PwModifyFragment pwModifyFragment = PwModifyFragment.instance;

            // The tag allows lookup by name as well as by container id.
            fragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, pwModifyFragment, "MyinfoPwModifyFragment")
                .commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // titleView must already be bound by BaseActivity, or this throws NullPointerException.
        String title = this.getResources().getString(R.string.LabelPwChange);
        this.titleView.setText(title);
    }
}
