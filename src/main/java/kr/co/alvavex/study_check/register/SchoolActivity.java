package kr.co.alvavex.study_check.register;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.h.a.h_2;
import c.h.a.i_2;
import c.h.a.o;

import app.register.fragment.SchoolListFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

public class SchoolActivity extends BaseActivity {

    public h_2 fragmentManager;

    public Fragment existingFragment;

    /**
     * Filled from the "type" intent extra by SchoolActivity_ before onCreate runs. "register"
     * selects the registration title.
     */
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = q();
        existingFragment = fragmentManager.b(R.id.fragmentContainer);
        // keep the fragment that is already in the container
        if (existingFragment != null)
            return;

        // Receives type as it was read before super.onCreate. It is null when the intent carries
        // no "type" extra.
        SchoolListFragment firstFragment = SchoolListFragment.newInstance(type);
        o fragmentTransaction = new c.h.a.a((i_2) fragmentManager);
        fragmentTransaction.f(R.id.fragmentContainer, firstFragment, "RegisterSchoolFragment");
        fragmentTransaction.d();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any value other than "register" shows the change-school title.
        if (type.equals("register")) {
            String Title = getResources().getString(R.string.SchoolLabel);
            titleView.setText(Title);
        } else {
            String Title = getResources().getString(R.string.LabelSchoolChange);
            titleView.setText(Title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
