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
		Intent intent = new Intent(fragment.getActivity(), LoginActivity_.class);
		// These are Intent.FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_NEW_TASK. Login opens in a
		// fresh task with the back stack cleared.
		intent.addFlags(32768);
		intent.addFlags(268435456);
		fragment.getActivity().startActivity(intent);
	}

}
