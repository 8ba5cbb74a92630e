package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.binding.a;

import kr.co.alvavex.study_check.R;

public final class RegisterCompleteFragment extends RegisterCompleteFragmentBase
        implements a, k.a.a.b.b_2 {

    public View rootView;
    public final k.a.a.b.c_2 viewBinder = new k.a.a.b.c_2();

    public RegisterCompleteFragment() {
        new HashMap<>();
    }

    public static RegisterCompleteFragmentBuilder newBuilder() {
        return new RegisterCompleteFragmentBuilder();
    }

    @Override
    public void M(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it initializes
        k.a.a.b.c_2 prev = k.a.a.b.c_2.b;
        k.a.a.b.c_2.b = viewBinder;
        k.a.a.b.c_2.b(this);
        Bundle args = this.g;
        if (args != null && args.containsKey("id")) {
            userId = args.getString("id");
        }
        super.M(savedInstanceState);
        k.a.a.b.c_2.b = prev;
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_complete, container, false);
        }
        return rootView;
    }

    @Override
    public void P() {
        super.P();
        rootView = null;
        this.userIdText = null;
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        viewBinder.a(this);
    }

    @Override
    public void g(a finder) {
        this.userIdText = finder.l(R.id.userId);
        View view = finder.l(R.id.goLogin);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    s().finish();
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

    public static class RegisterCompleteFragmentBuilder extends k.a.a.a.a<RegisterCompleteFragmentBuilder, RegisterCompleteFragmentBase> {
        // empty
    }
}
