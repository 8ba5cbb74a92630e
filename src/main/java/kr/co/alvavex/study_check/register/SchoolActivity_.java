/*
 * Adds intent handling and view notification to SchoolActivity: the type extra is copied into the
 * type field before super.onCreate, so the first fragment and the title see it, and copied again
 * whenever setIntent replaces the intent.
 */
package kr.co.alvavex.study_check.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class SchoolActivity_ extends SchoolActivity
    implements HasViews
{

    public final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    public SchoolActivity_() {
        new HashMap<>();
    }

    /**
     * No extras or no "type" key leaves type as it was, which is null on first creation.
     */
    public final void readTypeExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type"))
                type = bundle.getString("type");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        // Must come before super.onCreate, which passes type to SchoolListFragment.newInstance.
        readTypeExtra();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the fragment transaction is committed; that commit runs
        // asynchronously, once the container exists.
        setContentView(R.layout.fragment_container);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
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

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent without the key keeps the previous type.
        readTypeExtra();
    }
}
