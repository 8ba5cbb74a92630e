/*
 * Hosts the phone-number change screen by placing an AuthFragment in fragmentContainer on first
 * creation, then sets the title bar text to the phone-change label on every resume.
 */
package kr.co.alvavex.study_check.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.register.fragment.AuthFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

/**
 * 폰번호 변경 Activity
 */
public class PhoneUpdateActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public Fragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = this.getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        // With a null tag the fragment can only be found by container id, which is exactly what
        // the null check above relies on after recreation.
        if (fragment == null) {
            AuthFragment authFragment = AuthFragment.newInstance(4, "");
            fragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, authFragment, null)
                .commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // titleView comes from BaseActivity and must be non-null by onResume, or this throws
        // NullPointerException.
        String title = this.getResources().getString(R.string.LabelPhoneChange);
        this.titleView.setText(title);
    }
}
