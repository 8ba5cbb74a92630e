/*
 * Hosts the teacher search screen: on first creation it places a TeacherSearchBaseFragment in
 * fragmentContainer under the tag TeacherSearchFragment, and on every resume it sets the title bar
 * to the teacher-search label.
 */
package kr.co.alvavex.study_check.teacher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import teacher.fragment.TeacherSearchBaseFragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

public class TeacherSearchActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public Fragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = this.getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        // The fragment is null only on a fresh start; after recreation the restored fragment stays
        // in the container and no second copy is added. The tag lets the fragment be fetched with
        // findFragmentByTag.
        if (fragment == null) {
            TeacherSearchBaseFragment searchFragment = TeacherSearchBaseFragment.newInstance();

            fragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, searchFragment, "TeacherSearchFragment")
                .commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // titleView must be bound by BaseActivity before onResume, or this throws
        // NullPointerException.
        String title = this.getResources().getString(R.string.LabelTeacherSearch);
        this.titleView.setText(title);
    }
}
