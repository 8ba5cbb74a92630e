/*
 * Concrete ListenMeanAdapter built from a Context. It takes the inflater from the context's system
 * service and keeps the context for animations and audio. It starts with an empty, immutable
 * problem list, so getCount returns 0 and no rows are drawn until setProblemList runs. A context
 * that is not a FragmentActivity only produces a logged warning.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;

import java.util.Collections;

public final class ListenMeanAdapterWrapper extends ListenMeanAdapter {
    public Context rootContext;
    public Object extra;

    public ListenMeanAdapterWrapper(Context context, Object extra) {
        this.rootContext = context;
        this.extra = extra;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = this.rootContext;
        if (this.rootContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) this.rootContext;
        } else {
            StringBuilder builder = new StringBuilder("Due to Context class ");
            Log.w("ExamListenMeanAdapter_", builder.append(this.rootContext.getClass().getSimpleName()).append(", the @RootContext FragmentActivity won't be populated").toString());
        }

        this.problems = Collections.emptyList();
    }
}
