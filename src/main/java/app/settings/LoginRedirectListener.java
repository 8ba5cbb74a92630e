/*
 * Popup button listener that sends the user from the given settings fragment to the login screen
 * when the button is clicked.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import app.dialog.PopupDialog.PopupButtonListener;
import kr.co.alvavex.study_check.login.LoginActivity_;

public class LoginRedirectListener extends PopupButtonListener {
	public final SettingBaseFragment fragment;

	public LoginRedirectListener(SettingBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(View view) {
		// The intent is built and started from the fragment's activity, so the fragment must still
		// be attached when the button is clicked.
		Intent intent = new Intent(fragment.getActivity(), LoginActivity_.class);
		// Login opens in a fresh task with the back stack cleared.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.getActivity().startActivity(intent);
	}

}
