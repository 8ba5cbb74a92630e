/*
 * Concrete registration-complete screen. It reads the id argument into userId, inflates
 * fragment_register_complete, binds userIdText and makes the goLogin button finish the activity.
 * As on the other screens, binding runs through the fragment's own OnViewChangedNotifier,
 * registered in onCreate and fired from onViewCreated, with views looked up under rootView.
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

public final class RegisterCompleteFragment extends RegisterCompleteFragmentBase
        implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public RegisterCompleteFragment() {
        new HashMap<>();
    }

    public static RegisterCompleteFragmentBuilder newBuilder() {
        return new RegisterCompleteFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it initializes
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Without an id argument userId stays null, and the base class then puts null into
        // userIdText.
        if (args != null && args.containsKey("id")) {
            userId = args.getString("id");
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_complete, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The bound view is dropped together with the layout; onViewChanged binds it again on the
        // next view creation.
        this.userIdText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.userIdText = finder.internalFindViewById(R.id.userId);
        View view = finder.internalFindViewById(R.id.goLogin);
        // When the layout has no goLogin view, no click listener is set.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Finishing the activity is the only way forward from this screen; nothing is
                    // pushed onto the back stack.
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after onDestroyView.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    /**
     * build returns the subclass with the collected arguments, typed as the base class.
     */
    public static class RegisterCompleteFragmentBuilder extends FragmentBuilder<RegisterCompleteFragmentBuilder, RegisterCompleteFragmentBase> {
        @Override
        public RegisterCompleteFragmentBase build() {
            RegisterCompleteFragment fragment = new RegisterCompleteFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
