/*
 * Concrete MeanAdapter that takes its inflater and context from the given Context and starts with
 * an empty, immutable problem list. The list therefore shows no rows until setProblemList runs.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.Collections;

public final class MeanAdapterWrapper extends MeanAdapter {
    public Context rootContext;
    public Object extra;

    public MeanAdapterWrapper(Context context, Object extra) {
        this.rootContext = context;
        this.extra = extra;

        this.inflater = (LayoutInflater) this.rootContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = this.rootContext;
        this.problems = Collections.emptyList();
    }
}
