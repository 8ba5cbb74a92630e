/*
 * Popup button listener that closes the login presenter's activity; the update dialog uses it for
 * its exit button.
 */
package app.login.presenter;

import android.view.View;

import app.dialog.PopupDialog;

public class FinishOnClickListener extends PopupDialog.PopupButtonListener {

	public final LoginPresenter presenter;

	public FinishOnClickListener(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onButtonClick(View v) {
		presenter.activity.finish();
	}

}
