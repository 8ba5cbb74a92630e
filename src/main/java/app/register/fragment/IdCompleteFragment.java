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

import common.util.CryptoUtil;

import kr.co.alvavex.study_check.R;

/**
 * Shows the registered id and date. The GoLogin view finishes the host activity.
 */
public final class IdCompleteFragment 
    extends IdCompleteBase
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    public View rootView_;

    public IdCompleteFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base returns no view, the layout is inflated here with attachToRoot false,
        // because the FragmentManager adds it to the container.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_id_complete, container, false);
        }
        return rootView_;
    }

    /**
     * Reads the fragment arguments while this fragment is registered for view callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's viewBinder into the static OnViewChangedNotifier.currentNotifier for the length of onCreate and
        // restores the previous value at the end.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Arguments are optional, and a missing key leaves its field null.
        if (args!= null) {
            if (args.containsKey("mId")) {
                userId = args.getString("mId");
            }
            if (args.containsKey("mRegDate")) {
                regDate = args.getString("mRegDate");
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone, so internalFindViewById() returns null and the old views are
        // not held.
        rootView_ = null;
        userIdView = null;
        regDateView = null;
    }

    public static IdCompleteBuilder newBuilder() {
        return new IdCompleteBuilder();
    }

    /**
     * Binds the views and listeners once the layout is available.
     */
    @Override
    public void onViewChanged(HasViews receivedHasViews) {
        userIdView = receivedHasViews.internalFindViewById(R.id.userId);
        regDateView = receivedHasViews.internalFindViewById(R.id.regDate);
        View view_GoLogin = receivedHasViews.internalFindViewById(R.id.GoLogin);
        if (view_GoLogin!= null) {
            view_GoLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }

            }
            );
        }
        // Any exception from setting the texts is caught and handed to CryptoUtil.logError instead of
        // propagating.
        try {
            userIdView.setText(userId);
            regDateView.setText(regDate);
        } catch (Exception ex) {
            CryptoUtil.logError(ex);
        }
    }

    /**
     * Looks up a view by id in the inflated layout; returns null while there is no layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    public static class IdCompleteBuilder
        extends FragmentBuilder<IdCompleteBuilder, IdCompleteBase>
    {
        @Override
        public IdCompleteBase build() {
            IdCompleteFragment fragment = new IdCompleteFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
