/*
 * Concrete AccountMessageHandler that wires itself to a screen. The constructor registers it with
 * BinderRegistry and takes the activity from the given context. bind then uses a ViewFinder to
 * fill the password and empty-view fields and creates the ApiRequester that posts replies back to
 * this handler.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.binding.BinderRegistry;
import app.binding.BindListener;
import app.binding.ViewFinder;
import app.exam.image.ApiRequester;

import java.lang.ref.WeakReference;

import kr.co.alvavex.study_check.R;

public final class MyInfoPresenter extends AccountMessageHandler implements BindListener{
	public Context rootContext;
	public Object rootObject;

	public MyInfoPresenter(Context context, Object host) {
		super();
		rootContext = context;
		rootObject = host;
		BinderRegistry.register(this);
		// activity is set only when the context is a FragmentActivity; for any other context it
		// stays null and only a warning is logged.
		if (rootContext instanceof FragmentActivity) {
			activity = (FragmentActivity) rootContext;
		}else {
			Object parts[] = new Object[3];
			parts[0] = "Due to Context class ";
			parts[1] = rootContext;
			parts[2] = ", the @RootContext FragmentActivity won't be populated";
			Log.w("MyinfoPresenter_",String.format("%s%s%s", parts));
		}
		appContext = rootContext;
	}

	@Override
	public void bind(ViewFinder finder) {

		currentPwInput = finder.findView(R.id.currentPw);
		newPwInput = finder.findView(R.id.userPw);
		emptyLayout = finder.findView(R.id.emptyLayout);

		activityRef = new WeakReference<FragmentActivity>(activity);
		activity = activityRef.get();
		// ApiRequester gets the weak activity reference and this handler, so its replies arrive in
		// handleMessage.
		apiRequester = new ApiRequester(activityRef, this);
		activity.getSupportFragmentManager();
	}


}
