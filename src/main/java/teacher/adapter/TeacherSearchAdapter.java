/*
 * Concrete adapter for the teacher search screen. The constructor takes the inflater from the
 * given context, logs a warning when that context is not an Activity, and starts with an empty
 * teachers list, so getCount returns 0 until results arrive.
 */
package teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

public final class TeacherSearchAdapter extends TeacherListAdapter {

    public Context hostContext ;
    public Object owner;

    public TeacherSearchAdapter(Context context, Object owner) {
        this.hostContext = context;
        this.owner = owner;
        inflater = (LayoutInflater)hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (hostContext instanceof Activity)
            ;
        else {
            android.util.Log.w("TeacherSearchAdapter_","Due to Context class "+hostContext.getClass().getSimpleName()+", the @RootContext Activity won't be populated");
            ;
        }
        this.context = hostContext;
        teachers = new ArrayList<Teacher>();
    }
}
