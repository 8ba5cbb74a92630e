/*
 * Wraps PhoneUpdateActivity for AndroidAnnotations: the parent onCreate adds the fragment, then
 * this class sets the fragment_container layout. Each setContentView overload fires the
 * view-changed notification, so listeners bound to this activity can look views up through
 * internalFindViewById.
 */
package kr.co.alvavex.study_check.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

/**
 * 폰번호 변경 Activity
 */
public final class PhoneUpdateActivity_ extends PhoneUpdateActivity
        implements HasViews {

    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PhoneUpdateActivity_() {
        // allocation left over from the generated class
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent onCreate has committed the fragment transaction; commit only
        // schedules that transaction, so the container view exists by the time the fragment is
        // attached.
        this.setContentView(R.layout.fragment_container);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
