package kr.co.alvavex.study_check.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.h.a.i_2;
import c.h.a.o;

import app.register.fragment.FindResultFragmentBase;

import java.util.HashMap;

import app.binding.c_2;

import kr.co.alvavex.study_check.R;

public final class RegisterFindActivity_ extends RegisterFindActivity
    implements k.a.a.b.a, k.a.a.b.b_2
{

    public final c_2 injectionHelper_ = new c_2();

    public RegisterFindActivity_() {
        new HashMap<>();
    }

    @Override
    public void g(k.a.a.b.a hasViews) {
        findIdLayout = (RelativeLayout)hasViews.l(R.id.findId);
        findPwLayout = (RelativeLayout)hasViews.l(R.id.findPw);
        idLine = hasViews.l(R.id.line1);
        pwLine = hasViews.l(R.id.line2);
        findIdTitle = (TextView)hasViews.l(R.id.title1);
        findPwTitle = (TextView)hasViews.l(R.id.title2);
        if (findIdLayout != null)
            findIdLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    idLine.setVisibility(0);
                    pwLine.setVisibility(4);
                    findIdTitle.setTextColor(getResources().getColor(R.color.white));
                    findPwTitle.setTextColor(getResources().getColor(R.color.tab_txt_disable));
                    // This uses the same argument, 2, as the fragment added in onCreate, so the ID
                    // tab brings back the starting screen.
                    FindResultFragmentBase firstFragment = FindResultFragmentBase.newInstance(2);
                    fragmentManager.f(null, 1);
                    o fragmentTransaction = new c.h.a.a((i_2) fragmentManager);
                    fragmentTransaction.f(R.id.fragmentContainer, firstFragment, null);
                    fragmentTransaction.d();
                }
            });
        if (findPwLayout != null)
            findPwLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    idLine.setVisibility(4);
                    pwLine.setVisibility(0);
                    findPwTitle.setTextColor(getResources().getColor(R.color.white));
                    findIdTitle.setTextColor(getResources().getColor(R.color.tab_txt_disable));
                    FindResultFragmentBase firstFragment = FindResultFragmentBase.newInstance(3);
                    fragmentManager.f(null, 1);
                    o fragmentTransaction = new c.h.a.a((i_2) fragmentManager);
                    fragmentTransaction.f(R.id.fragmentContainer, firstFragment, null);
                    fragmentTransaction.d();
                }
            });
        // The title is set here, after the tab wiring, through titleView inherited from
        // BaseActivity.
        String Title = getResources().getString(R.string.LabelFind);
        titleView.setText(Title);
    }

    @Override
    public <T extends View> T l(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 notifier = injectionHelper_;
        c_2 previousNotifier = c_2.b;
        c_2.b = notifier;
        c_2.b(this);
        super.onCreate(bundle);
        c_2.b = previousNotifier;
        setContentView(R.layout.fragment_find_container);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        injectionHelper_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injectionHelper_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper_.a(this);
    }
}
