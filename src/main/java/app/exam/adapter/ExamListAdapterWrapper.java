/*
 * Concrete ExamListAdapter that takes its context and inflater from the given Context and
 * registers itself with OnViewChangedNotifier. When the notifier calls onViewChanged, it creates
 * the empty items and header-position lists that the base class needs. Until that callback runs,
 * both lists stay null.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

    public final class ExamListAdapterWrapper extends ExamListAdapter implements OnViewChangedListener {
        public Context rootContext;
        public Object extra;

        public ExamListAdapterWrapper(Context context, Object extra) {
            this.rootContext = context;
            this.extra = extra;

            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = this.rootContext;
            // Only a warning is logged for a context that is not a FragmentActivity, and
            // construction goes on with it.
            if (this.rootContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) this.rootContext;
            } else {
                StringBuilder builder = new StringBuilder("Due to Context class ");
                Log.w("ExamListItemAdapter_", builder.append(this.rootContext.getClass().getSimpleName()).append(", the @RootContext FragmentActivity won't be populated").toString());
            }

            OnViewChangedNotifier.registerOnViewChangedListener(this);
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            // Replaces both lists, so a second onViewChanged call discards any items and headers
            // already added.
            this.items = new ArrayList<ExamListItem>();
            this.dateHeaderPositions = new ArrayList<Integer>();
        }
    }
