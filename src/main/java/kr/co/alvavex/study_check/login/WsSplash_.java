/*
 * Sets the splash layout and starts the startup flow from onViewChanged, which binds no views and
 * only calls checkPhonePermission.
 */
package kr.co.alvavex.study_check.login;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class WsSplash_ extends kr.co.alvavex.study_check.login.WsSplash implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public WsSplash_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // The presenter must exist before onCreate sets the content view. That step can lead
        // through onViewChanged to checkNetworkAndVersion, which uses startupService.
        startupService = new app.login.presenter.LoginPresenterWithContext(this, null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view triggers notifyViewChanged and so the permission check, once
        // per onCreate.
        setContentView(R.layout.splash);
    }

    @Override
    public void setContentView(final int id) {
        // Every setContentView variant notifies, so another call would run checkPhonePermission
        // again.
        super.setContentView(id);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final android.view.View view, final android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final android.view.View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        checkPhonePermission();
    }

}
