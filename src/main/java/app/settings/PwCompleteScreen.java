/*
 * Concrete completion fragment: it inflates fragment_pw_complete, binds the GoLogin button as
 * confirmButton, and makes that button finish the host activity. The notifier swap in onCreate
 * registers it, and onViewCreated triggers the binding.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class PwCompleteScreen extends PwCompleteFragment implements HasViews, OnViewChangedListener {
    public View        rootView;
    public final OnViewChangedNotifier injector;

    {
        new HashMap<Class, Object>();
        injector = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injector stays current only through super.onCreate, so this registration targets it
        // before the previous notifier comes back.
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // A new view on each call, attached later by the fragment manager.
            rootView = inflater.inflate(R.layout.fragment_pw_complete, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared so no reference to the destroyed view remains.
        confirmButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // The button is set here, before onActivityCreated labels it. Pressing it closes the whole
        // host activity, not just this fragment.
        confirmButton = provider.internalFindViewById(R.id.GoLogin);

        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PwCompleteScreen.this.getActivity().finish();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the inflated lifetime.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
