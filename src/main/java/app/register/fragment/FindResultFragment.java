/*
 * Concrete result screen for the id or password search. It reads the whichAuth argument into
 * authType, inflates fragment_register_find, binds the four text views and wires the BtnAuth
 * button. The button opens an AuthFragment for the same authType in fragmentContainer and pushes
 * this screen onto the back stack, so the error path of the auth screen can pop back here. View
 * binding runs through the fragment's own OnViewChangedNotifier, which onCreate registers and
 * onViewCreated fires.
 */
package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class FindResultFragment extends FindResultFragmentBase
        implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public FindResultFragment() {
        new HashMap<>();
    }

    public static FindResultFragmentBuilder newBuilder() {
        return new FindResultFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it initializes
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Without this argument authType stays 0, and the base class then sets none of the texts.
        if (args != null && args.containsKey("whichAuth")) {
            authType = args.getInt("whichAuth");
        }
        // authType is set before the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_find, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The text views are cleared so the base class holds no views from a destroyed layout.
        this.firstText = null;
        this.secondText = null;
        this.thirdText = null;
        this.fourthText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.firstText = finder.internalFindViewById(R.id.text1);
        this.secondText = finder.internalFindViewById(R.id.text2);
        this.thirdText = finder.internalFindViewById(R.id.text3);
        this.fourthText = finder.internalFindViewById(R.id.text4);
        View view = finder.internalFindViewById(R.id.BtnAuth);
        // When the layout has no BtnAuth, no click listener is set.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The user id is an empty string, because applyAuthPath adds no id for modes 2
                    // and 3. fragmentManager was set in FindResultFragmentBase.onActivityCreated,
                    // which has already run before any click.
                    AuthFragment fragment = AuthFragment.newInstance(authType, "");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentContainer, fragment, null);
                    // add to the back stack without a name
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    /**
     * build returns the subclass with the collected arguments, typed as the base class.
     */
    public static class FindResultFragmentBuilder extends FragmentBuilder<FindResultFragmentBuilder, FindResultFragmentBase> {
        @Override
        public FindResultFragmentBase build() {
            FindResultFragment fragment = new FindResultFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
