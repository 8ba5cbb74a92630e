/*
 * Shows an exam result by placing an ExamResultFragment, built from examResult, in
 * fragmentContainer, and sets the result title on each resume. ExamResultActivity_ fills
 * examResult from the intent before this onCreate runs; onStart and onStop add nothing beyond
 * super.
 */
package kr.co.alvavex.study_check.exam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exam.fragment.ExamResultFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

public class ExamResultActivity extends BaseActivity {

    public ExamResult examResult;

    public Fragment resultFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        resultFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        // A new fragment is added only when none is in the container, so after a recreation the
        // restored fragment stays and examResult is not passed again.
        if (resultFragment == null) {
            ExamResultFragment fragment = ExamResultFragment.newInstance(examResult);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "ExamResultFragment");
            transaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
        String title = getResources().getString(R.string.LabelResult);
        // titleView comes from BaseActivity.
        titleView.setText(title);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

}
