/*
 * Hosts a FindResultFragmentBase in the fragment container and holds the two tab layouts,
 * underlines and titles that a subclass binds and switches between.
 */
package kr.co.alvavex.study_check.register;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.register.fragment.FindResultFragmentBase;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

public class RegisterFindActivity extends BaseActivity {

    /**
     * Kept as a field so the tab click handlers can swap fragments later.
     */
    public FragmentManager fragmentManager;

    public RelativeLayout findIdLayout;

    public RelativeLayout findPwLayout;

    public View idLine;

    public View pwLine;

    public TextView findIdTitle;

    public TextView findPwTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Only an empty container gets a fragment, so the one the FragmentManager restores after
        // recreation is kept; the null tag means it can't be found by tag.
        if (fragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            FindResultFragmentBase firstFragment = FindResultFragmentBase.newInstance(2);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, firstFragment, null);
            fragmentTransaction.commit();
        }
    }
}
