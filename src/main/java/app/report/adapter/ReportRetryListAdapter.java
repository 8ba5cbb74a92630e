package app.report.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

/**
 * Supplies context and inflater for ExamSubListAdapter; examItem and items are left for the caller
 * to fill.
 */
public final class ReportRetryListAdapter extends ExamSubListAdapter {
    public Context context9;
    public Object params;

    public ReportRetryListAdapter(Context context, Object params) {
        this.context9 = context;
        this.params = params;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = this.context9;
        // The Activity check only decides whether to log; no field is set either way.
        if (this.context9 instanceof Activity) {
        } else {
            Log.w("ReportRetryListAdapter_", "Due to Context class " + this.context9.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }
}
