/*
 * Layers AndroidAnnotations view notification on TeacherSearchActivity and, unlike the other
 * wrappers, uses the fragment_close_container layout. onCreate runs the parent under this
 * instance's notifier and then sets that layout, and each setContentView overload passes the
 * activity as HasViews to listeners once the views exist.
 */
package kr.co.alvavex.study_check.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class TeacherSearchActivity_ extends TeacherSearchActivity
        implements HasViews {

    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TeacherSearchActivity_() {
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
        // This layout must contain a view with id fragmentContainer, since the transaction
        // committed in the parent onCreate targets that id; without it, attaching the fragment
        // throws.
        this.setContentView(R.layout.fragment_close_container);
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
