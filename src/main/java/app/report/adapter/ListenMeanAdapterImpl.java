/*
 * Gives ListenMeanAdapter its context and a layout inflater taken from that context, and starts it
 * with an empty problem list, so getCount is 0 until problems is replaced.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.Collections;

import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public final class ListenMeanAdapterImpl extends ListenMeanAdapter {
    public Context rootContext;
    public Object rootFragment;

    public ListenMeanAdapterImpl(Context context, Object rootFragment) {
        this.rootContext = context;
        this.rootFragment = rootFragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = rootContext;
        this.problems = Collections.<ExamProblem>emptyList();
    }
}
