/*
 * Builds a LoginPresenter from a Context, which becomes the base class's context and, if it is a
 * FragmentActivity, also its activity. It registers for view-change notices. The requester made in
 * the base constructor has no activity, so attachActivity still has to be called before any
 * request.
 */
package app.login.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class LoginPresenterWithContext
	extends LoginPresenter
	implements OnViewChangedListener
{

	public Object target;

	public Context rootContext;

	public LoginPresenterWithContext(Context context, Object target) {
		this.rootContext = context;
		this.target = target;
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Toasts and reply handlers in the base class read this context field.
		super.context = this.rootContext;
		if (this.rootContext instanceof FragmentActivity) {
			this.activity = ((FragmentActivity) context);
		} 
		else {
			Log.w(
				"LoginPresenter_",
				("Due to Context class " + this.rootContext.getClass().getSimpleName() + ", the @RootContext FragmentActivity won't be populated"));
		}
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		EditText memberId = hasViews.internalFindViewById(R.id.member_id);
		EditText memberPasswd = hasViews.internalFindViewById(R.id.member_passwd);
	}

}
