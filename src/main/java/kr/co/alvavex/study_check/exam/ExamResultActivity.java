package kr.co.alvavex.study_check.exam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.h.a.h_2;
import c.h.a.i_2;
import c.h.a.o;

import app.exam.fragment.ExamResultFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

/**
 * Hosts the result fragment for a submitted exam.
 */
public class ExamResultActivity extends BaseActivity {

    public ExamResult examResult;

    public Fragment resultFragment;
    public h_2 fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = q();
        resultFragment = fragmentManager.b(R.id.fragmentContainer);
        // Only builds the fragment when the container is empty, so a restored fragment is kept and
        // examResult is not passed again.
        if (resultFragment == null) {
            ExamResultFragment fragment = ExamResultFragment.newInstance(examResult);
            o transaction = new c.h.a.a((i_2) fragmentManager);
            transaction.f(R.id.fragmentContainer, fragment, "ExamResultFragment");
            transaction.d();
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
        titleText.setText(title);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

}
