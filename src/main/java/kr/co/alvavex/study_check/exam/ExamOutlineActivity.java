/*
 * Shows an exam's outline by placing an ExamOutlineFragment, built from examData, in
 * fragmentContainer, and sets the outline title each time the screen resumes. ExamOutlineActivity_
 * sets examData from the intent before this onCreate runs.
 */
package kr.co.alvavex.study_check.exam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exam.fragment.ExamOutlineFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

public class ExamOutlineActivity extends BaseActivity {

    public Fragment outlineFragment;
    public FragmentManager fragmentManager;
    public ExamListItem examData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        outlineFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        // A fragment is added only when the container holds none. After a recreation, the restored
        // fragment is kept and examData is not passed again.
        if (outlineFragment == null) {
            ExamOutlineFragment fragment = ExamOutlineFragment.newInstance(examData);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "ExamOutline");
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getResources().getString(R.string.LabelOutline);
        // titleView comes from BaseActivity and is reset on every resume.
        titleView.setText(title);
    }
}
