/*
 * Adds AndroidAnnotations view plumbing to RegisterActivity: onCreate installs this activity's
 * OnViewChangedNotifier only around super.onCreate, then sets the fragment_container layout, and
 * every setContentView overload tells the notifier that the views now exist.
 */
package kr.co.alvavex.study_check.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class RegisterActivity_ extends RegisterActivity
    implements HasViews
{

    public final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    public RegisterActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets notifier listeners look up views in this activity's content.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The static OnViewChangedNotifier.currentNotifier holds this activity's helper only while super.onCreate runs. The
        // previous value is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; the fragment transaction committed there runs
        // asynchronously, by which time the container view is in place.
        setContentView(R.layout.fragment_container);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notify after the super call so listeners find the newly set views.
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper_.notifyViewChanged(this);
    }
}
