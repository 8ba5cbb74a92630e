/*
 * Base login screen holding the form views and the presenter, which LoginActivity_ binds and
 * assigns. onResume resets auto-login, the stored credentials and WsApplication.member each time
 * the screen shows, and onPause empties both inputs.
 */
package kr.co.alvavex.study_check.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import common.util.data.PrefUtil;

import app.dialog.guide.Navigator;
import app.dialog.guide.Screen;
import app.login.presenter.LoginPresenter;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;

public class LoginActivity extends FragmentActivity {
	public EditText idInput;

	public EditText passwordInput;

	public CheckBox autoLoginBox;

	public Button loginButton;

	public LoginPresenter loginService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Navigator.navigate(this, Screen.ScreenName.INTRO);
	}

	@Override
	public void onPause() {
		super.onPause();

		idInput.setText("");
		passwordInput.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();

		// 자동로그인 초기화
		PrefUtil.setPreference(getApplicationContext(), "autoLogin", "N");
		autoLoginBox.setChecked(false);
		// The literal string "NULL" is stored, not a null value.
		PrefUtil.setPreference(this, "user_id", "NULL");
		PrefUtil.setPreference(this, "user_pw", "NULL");
		WsApplication.member = null;
	}

	public void updateLoginButton() {
		// Both fields need at least one character. For example, id "a" with an empty password
		// still gets btn_default.
		if ((idInput.length() > 0) && (passwordInput.length() > 0)) {
			loginButton.setBackgroundResource(R.drawable.btn_selector);
		} else {
			loginButton.setBackgroundResource(R.drawable.btn_default);
		}
	}
}
