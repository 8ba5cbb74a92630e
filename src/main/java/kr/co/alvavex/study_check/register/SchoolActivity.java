/*
 * Hosts a SchoolListFragment built from type and picks the toolbar title from type on each resume;
 * type must already be set when this onCreate runs.
 */
package kr.co.alvavex.study_check.register;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.register.fragment.SchoolListFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

public class SchoolActivity extends BaseActivity {

    public FragmentManager fragmentManager;

    public Fragment existingFragment;

    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        existingFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        // keep the fragment that is already in the container
        if (existingFragment != null)
            return;

        // type passes unchanged to the fragment, so the same value drives both the list and the
        // title.
        SchoolListFragment firstFragment = SchoolListFragment.newInstance(type);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag lets other code find this fragment with findFragmentByTag.
        fragmentTransaction.replace(R.id.fragmentContainer, firstFragment, "RegisterSchoolFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the exact value "register" selects the SchoolLabel title; any other value selects
        // LabelSchoolChange. type must not be null here, or equals throws.
        if (type.equals("register")) {
            titleView.setText(getResources().getString(R.string.SchoolLabel));
        } else {
            titleView.setText(getResources().getString(R.string.LabelSchoolChange));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
