package kr.co.alvavex.study_check.register;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.h.a.h_2;
import c.h.a.i_2;
import c.h.a.o;

import app.register.fragment.FindResultFragmentBase;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

public class RegisterFindActivity extends BaseActivity {

    public h_2 fragmentManager;

    public RelativeLayout findIdLayout;

    public RelativeLayout findPwLayout;

    public View idLine;

    public View pwLine;

    public TextView findIdTitle;

    public TextView findPwTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the tab click handlers in RegisterFindActivity_ reuse it.
        fragmentManager = q();
        // The first find fragment is built with 2, the same argument the ID tab handler uses. It
        // is added only when nothing is found for the container.
        if (fragmentManager.b(R.id.fragmentContainer) == null) {
            FindResultFragmentBase firstFragment = FindResultFragmentBase.newInstance(2);
            o fragmentTransaction = new c.h.a.a((i_2) fragmentManager);
            fragmentTransaction.f(R.id.fragmentContainer, firstFragment, null);
            fragmentTransaction.d();
        }
    }
}
