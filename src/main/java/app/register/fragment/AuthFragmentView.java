package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class AuthFragmentView extends AuthFragment
        implements k.a.a.b.a, k.a.a.b.b_2 {

    public View rootView;
    public final k.a.a.b.c_2 viewBinder = new k.a.a.b.c_2();

    public AuthFragmentView() {
        new HashMap<>();
    }

    public static AuthFragmentBuilder newBuilder() {
        return new AuthFragmentBuilder();
    }

    @Override
    public void M(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it initializes
        k.a.a.b.c_2 prev = k.a.a.b.c_2.b;
        k.a.a.b.c_2.b = viewBinder;
        k.a.a.b.c_2.b(this);
        Bundle args = this.g;
        if (args != null) {
            if (args.containsKey("mType")) {
                authMode = args.getInt("mType");
            }
            if (args.containsKey("user_id")) {
                userId = args.getString("user_id");
            }
        }
        super.M(savedInstanceState);
        k.a.a.b.c_2.b = prev;
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_auth, container, false);
        }
        return rootView;
    }

    @Override
    public void P() {
        super.P();
        rootView = null;
        this.webView = null;
        this.loadingLayout = null;
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        viewBinder.a(this);
    }

    @Override
    public void g(k.a.a.b.a finder) {
        this.webView = finder.l(R.id.FragmentAuth);
        this.loadingLayout = finder.l(R.id.topLine);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T l(int id) {
        if (rootView == null) return null;
        return (T) rootView.findViewById(id);
    }

    public static class AuthFragmentBuilder extends k.a.a.a.a<AuthFragmentBuilder, AuthFragment> {
        // empty
    }
}
