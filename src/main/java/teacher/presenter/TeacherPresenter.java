/*
 * Connects TeacherHandler to AndroidAnnotations view binding. The constructor registers for
 * view-change notification and takes the activity from the context. onViewChanged runs once the
 * host's views are bound and builds the weak activity reference and the ApiRequester, which is
 * given this handler so replies come back to handleMessage.
 */
package teacher.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.exam.image.ApiRequester;

import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class TeacherPresenter extends TeacherHandler implements OnViewChangedListener {
    public Object host;

    public Context context;



    public TeacherPresenter(Context context, Object host){
        this.context = context;
        this.host = host;
        // Registers with the AndroidAnnotations notifier current at construction, which is what
        // later calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if (this.context instanceof FragmentActivity) {
            this.activity = ((FragmentActivity) this.context);
        }
        else
            Log.w("TeacherPresenter_", (new StringBuilder()).append("Due to Context class ")
                    .append(this.context.getClass().getSimpleName())
                    .append(", the @RootContext FragmentActivity won't be populated").toString());

        // This class declares its own context field, which hides TeacherHandler's; handleMessage
        // reads the parent's field, so it must be set here as well.
        super.context = this.context;


    }


    void afterBindBinderContext() {
        // The requester gets a weak reference to the activity, so the pending requests do not hold
        // the activity itself.
        this.activityRef = new WeakReference(this.activity);
        this.requester = new ApiRequester(this.activityRef,this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {

        EditText editTeacherSearch = viewFinder.internalFindViewById(R.id.EditTeacherSearch);
        LinearLayout emptyLayout = viewFinder.internalFindViewById(R.id.emptyLayout);
        LinearLayout searchBar = viewFinder.internalFindViewById(R.id.searchBar);

        // The requester must exist before searchTeachers is used, so it is built here before
        // activity.getSupportFragmentManager().
        afterBindBinderContext();
        activity.getSupportFragmentManager();
    }
}
