/*
 * Extends CouponActivity with AndroidAnnotations view plumbing: onCreate runs the parent setup
 * under this instance's notifier, then inflates the fragment_container layout. Every
 * setContentView overload tells registered listeners that the views are ready, and
 * internalFindViewById lets those listeners look views up through HasViews.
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
 * 쿠폰 Activity
 */
public final class CouponActivity_ extends CouponActivity
        implements HasViews {

    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public CouponActivity_() {
        // allocation left over from the generated class
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so listeners registered while
        // the parent onCreate runs attach to this activity's notifier, and the old one is put back
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
