package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.binding.a;

import kr.co.alvavex.study_check.R;

public final class FindResultFragment extends FindResultFragmentBase
        implements a, k.a.a.b.b_2 {

    public View rootView;
    public final k.a.a.b.c_2 viewBinder = new k.a.a.b.c_2();

    public FindResultFragment() {
        new HashMap<>();
    }

    public static FindResultFragmentBuilder newBuilder() {
        return new FindResultFragmentBuilder();
    }

    @Override
    public void M(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it initializes
        k.a.a.b.c_2 prev = k.a.a.b.c_2.b;
        k.a.a.b.c_2.b = viewBinder;
        k.a.a.b.c_2.b(this);
        Bundle args = this.g;
        if (args != null && args.containsKey("whichAuth")) {
            authType = args.getInt("whichAuth");
        }
        super.M(savedInstanceState);
        k.a.a.b.c_2.b = prev;
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_find, container, false);
        }
        return rootView;
    }

    @Override
    public void P() {
        super.P();
        rootView = null;
        this.firstText = null;
        this.secondText = null;
        this.thirdText = null;
        this.fourthText = null;
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        viewBinder.a(this);
    }

    @Override
    public void g(a finder) {
        this.firstText = finder.l(R.id.text1);
        this.secondText = finder.l(R.id.text2);
        this.thirdText = finder.l(R.id.text3);
        this.fourthText = finder.l(R.id.text4);
        View view = finder.l(R.id.BtnAuth);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AuthFragment fragment = AuthFragment.newInstance(authType, "");
                    c.h.a.o transaction = new c.h.a.a((c.h.a.i_2) fragmentManager);
                    transaction.f(R.id.fragmentContainer, fragment, null);
                    // add to the back stack without a name
                    if (!transaction.i) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.h = true;
                    transaction.j = null;
                    transaction.d();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T l(int id) {
        if (rootView == null) return null;
        return (T) rootView.findViewById(id);
    }

    public static class FindResultFragmentBuilder extends k.a.a.a.a<FindResultFragmentBuilder, FindResultFragmentBase> {
        // empty
    }
}
