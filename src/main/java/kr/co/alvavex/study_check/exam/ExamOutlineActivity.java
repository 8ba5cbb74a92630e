package kr.co.alvavex.study_check.exam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.h.a.h_2;
import c.h.a.i_2;
import c.h.a.o;

import app.exam.fragment.ExamOutlineFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

/**
 * Hosts the outline fragment for one exam.
 */
public class ExamOutlineActivity extends BaseActivity {

    public Fragment outlineFragment;
    public h_2 fragmentManager;
    public ExamListItem examData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = q();
        outlineFragment = fragmentManager.b(R.id.fragmentContainer);
        // A new fragment is added only when none is in the container, so after recreation the
        // restored one is kept and examData is not passed again.
        if (outlineFragment == null) {
            ExamOutlineFragment fragment = ExamOutlineFragment.newInstance(examData);
            o transaction = new c.h.a.a((i_2) fragmentManager);
            transaction.f(R.id.fragmentContainer, fragment, "ExamOutline");
            transaction.d();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is applied each time the screen returns.
        String title = getResources().getString(R.string.LabelOutline);
        titleText.setText(title);
    }
}
