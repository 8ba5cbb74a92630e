/*
 * Registration screen that puts an AgreeTermsBase fragment into the fragment container as its
 * first step and sets the toolbar title each time it resumes.
 */
package kr.co.alvavex.study_check.register;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.register.fragment.AgreeTermsBase;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment it held, so a new one is
        // added only when the container is empty; otherwise two fragments would stack in it.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            AgreeTermsBase firstFragment = AgreeTermsBase.newInstance();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, firstFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.setText(getResources().getString(R.string.LabelReg));
    }
}
