/*
 * Builds an ExamPresenter from a Context: a FragmentActivity context becomes the activity, and any
 * other is only logged. The presenter registers for view-change notices, and onViewChanged then
 * creates the weak activity reference and the requester, as attachActivity does.
 */
package app.exam.list;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.exam.image.ApiRequester;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.ref.WeakReference;

public final class ExamPresenterWithContext
	extends ExamPresenter
	implements OnViewChangedListener
{

	public Object target;

	public Context context;

	public ExamPresenterWithContext(Context context, Object target) {
		this.context = context;
		this.target = target;
		if (context instanceof FragmentActivity) {
			this.activity = ((FragmentActivity) context);
		} 
		else {
			// In this branch activity stays null, so the requester built in onViewChanged gets a
			// reference to null.
			Log.w(
				"ExamPresenter_",
				("Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext FragmentActivity won't be populated"));
		}
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.activityRef = new WeakReference<FragmentActivity>(this.activity);
		this.activity = this.activityRef.get();
		this.requester = new ApiRequester(this.activityRef, this);
	}

}
