/*
 * Connects the sign-up layout to RegisterHandler. The constructor records the context, sets
 * activity when that context is a FragmentActivity, and registers for the annotation library's
 * view-changed callback. When the views are ready, onViewChanged binds the two views the handler
 * reads later and builds the requester. No request may be sent before that callback runs.
 */
package app.join.register;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.exam.image.ApiRequester;

import java.lang.ref.WeakReference;

import kr.co.alvavex.study_check.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterPresenter extends RegisterHandler implements OnViewChangedListener {
    public Context context;
    public Object rootFragment;

    public RegisterPresenter(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Any other context leaves activity null, with this warning as the only sign; the reply
        // handlers that toast or swap fragments need it non-null.
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        } else {
            Log.w("RegisterPresenter_", "Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext FragmentActivity won't be populated");
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        TextView useClause = finder.internalFindViewById(R.id.UseClauses);
        CheckBox agree1 = finder.internalFindViewById(R.id.ChkAgree1);
        TextView privacySection = finder.internalFindViewById(R.id.PrivacyClauses);
        CheckBox agree2 = finder.internalFindViewById(R.id.ChkAgree2);
        EditText schoolSearch = finder.internalFindViewById(R.id.SchoolSearch);
        // localSelectButton and newPwEdit go into the inherited fields because searchSchool and
        // passwdChangeUpdate read them later.
        localSelectButton = finder.internalFindViewById(R.id.LocalSelect);
        EditText userName = finder.internalFindViewById(R.id.UserName);
        EditText userId = finder.internalFindViewById(R.id.EditUserId);
        EditText passwd = finder.internalFindViewById(R.id.EditPasswd);
        EditText reTypePasswd = finder.internalFindViewById(R.id.EditPasswdAgin);
        newPwEdit = finder.internalFindViewById(R.id.newPw);
        // Relies on the constructor having set activity; otherwise the reference holds null. The
        // requester is given this weak reference and this object as its Handler.
        this.activityRef = new WeakReference<>(this.activity);
        this.requester = new ApiRequester(this.activityRef, this);
        this.activity = this.activityRef.get();
        this.requester = new ApiRequester(this.activityRef, this);
    }
}
