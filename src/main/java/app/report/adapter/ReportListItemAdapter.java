/*
 * Fills in ReportListAdapter's inflater, its context and, for a FragmentActivity context, its
 * activity, then registers for the annotation library's view-changed callback. That callback gives
 * items and headerPositions fresh empty lists, so data set before it is replaced.
 */
package app.report.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportListItemAdapter extends ReportListAdapter implements OnViewChangedListener {
    public Context rootContext;
    public Object rootFragment;

    public ReportListItemAdapter(Context context, Object rootFragment) {
        this.rootContext = context;
        this.rootFragment = rootFragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = this.rootContext;
        // Any other context leaves activity null and only logs a warning; row taps need activity
        // set.
        if (this.rootContext instanceof FragmentActivity) {
            this.activity = (FragmentActivity) this.rootContext;
        } else {
            Log.w("ReportListItemAdapter_", "Due to Context class " + this.rootContext.getClass().getSimpleName() + ", the @RootContext FragmentActivity won't be populated");
        }
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // New lists replace the fields rather than clearing the old ones, so a list held elsewhere
        // no longer feeds the adapter.
        this.items = new ArrayList<>();
        this.headerPositions = new ArrayList<>();
    }
}
