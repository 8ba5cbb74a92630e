/*
 * Gives ExamSubListAdapter its context and a layout inflater taken from that context, both of
 * which getView needs to build rows.
 */
package app.report.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

public final class ReportRetryListAdapter extends ExamSubListAdapter {
    public Context rootContext;
    public Object rootFragment;

    public ReportRetryListAdapter(Context context, Object rootFragment) {
        this.rootContext = context;
        this.rootFragment = rootFragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = this.rootContext;
        // Only a warning is logged for a non-Activity context; rows still start activities from
        // it.
        if (this.rootContext instanceof Activity) {
        } else {
            Log.w("ReportRetryListAdapter_", "Due to Context class " + this.rootContext.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }
}
