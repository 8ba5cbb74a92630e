package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

/**
 * Screen shown once the password is changed. Its only action is GoLogin, which finishes the host
 * activity.
 */
public final class PwCompleteFragment
    extends PwCompleteBase
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    public View rootView_;

    public PwCompleteFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // With no view from the base, the layout is inflated without attaching it to the
        // container.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_pw_complete, container, false);
        }
        return rootView_;
    }

    /**
     * Registers this fragment for view callbacks while it is being created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's viewBinder into the static OnViewChangedNotifier.currentNotifier during onCreate and restores the
        // previous value afterwards.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Clearing the root makes internalFindViewById() return null once the view is destroyed.
        rootView_ = null;
    }

    /**
     * Binds the listeners once the layout is available.
     */
    @Override
    public void onViewChanged(HasViews receivedHasViews) {
        View view_GoLogin = receivedHasViews.internalFindViewById(R.id.GoLogin);
        // The listener is attached only if the layout contains GoLogin.
        if (view_GoLogin!= null) {
            view_GoLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }

            }
            );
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

}
