/*
 * Sets up a SchoolAdapter from a context. It takes the layout inflater from the context, uses the
 * context as the activity when it is a FragmentActivity, starts both school lists empty and gets a
 * DialogHelper for that activity.
 */
package app.school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import app.exam.widget.DialogHelper;

import java.util.Collections;

public final class RegisterSchoolAdapter extends SchoolAdapter {
    public Context rootContext;
    public Object tag;

    public RegisterSchoolAdapter(Context ctx, Object tag) {
        this.rootContext = ctx;
        this.tag = tag;

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // For any other kind of context, activity stays null and only a warning is logged.
        if (rootContext instanceof FragmentActivity) {
            activity = (FragmentActivity) rootContext;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Due to Context class ");
            sb.append(rootContext.getClass().getSimpleName());
            sb.append(", the @RootContext FragmentActivity won't be populated");
            Log.w("RegisterSchoolAdapter_", sb.toString());
        }
        // The implicit super() call has already created the SchoolFilter; mode and requester are
        // not set here.
        context = rootContext;
        allSchools = Collections.emptyList();
        shownSchools = Collections.emptyList();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogHelper = DialogHelper.getInstance(activity);
    }
}
