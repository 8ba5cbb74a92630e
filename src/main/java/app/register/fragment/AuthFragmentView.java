/*
 * Concrete AuthFragment that newInstance and the builder actually create. It reads the mType and
 * user_id arguments into authMode and userId before the base onCreate runs. It inflates
 * fragment_register_auth and binds webView and loadingLayout once the view exists. Binding goes
 * through the fragment's own OnViewChangedNotifier: onCreate registers the fragment as a listener,
 * onViewCreated fires the notifier, and onViewChanged looks views up under rootView.
 */
package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class AuthFragmentView extends AuthFragment
        implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public AuthFragmentView() {
        new HashMap<>();
    }

    public static AuthFragmentBuilder newBuilder() {
        return new AuthFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it initializes
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // The listener is registered on the current notifier, which is viewBinder after the swap
        // above. Restoring prev afterwards keeps other fragments' registrations on their own
        // notifiers.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("mType")) {
                authMode = args.getInt("mType");
            }
            if (args.containsKey("user_id")) {
                userId = args.getString("user_id");
            }
        }
        // The arguments are copied before super.onCreate, so authMode and userId are already set
        // when AuthFragment.onCreate and all later callbacks run.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_auth, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once these references are cleared, internalFindViewById returns null and the fragment no
        // longer holds the destroyed WebView until onCreateView runs again.
        rootView = null;
        this.webView = null;
        this.loadingLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.webView = finder.internalFindViewById(R.id.FragmentAuth);
        this.loadingLayout = finder.internalFindViewById(R.id.topLine);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after onDestroyView.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    /**
     * build also produces the view-binding subclass, carrying the arguments collected on the
     * builder.
     */
    public static class AuthFragmentBuilder extends FragmentBuilder<AuthFragmentBuilder, AuthFragment> {
        @Override
        public AuthFragment build() {
            AuthFragmentView fragment = new AuthFragmentView();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
