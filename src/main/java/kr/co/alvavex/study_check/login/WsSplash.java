/*
 * Runs the startup checks behind the splash screen: the phone-state permission first, then network
 * reachability and the version request. checkPhonePermission asks for READ_PHONE_STATE with
 * request code 2, or goes straight to checkNetworkAndVersion if it is already granted. A denial
 * shows a dialog whose first button opens the app settings and whose second finishes. Returning
 * from any started activity re-runs checkPhonePermission, so the check repeats until the
 * permission is granted or the activity finishes. checkNetworkAndVersion attaches the presenter,
 * starts LoadTask, and sends the version request only when Wi-Fi or mobile is connected or
 * connecting.
 */
package kr.co.alvavex.study_check.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import common.util.CryptoUtil;

import app.dialog.PopupDialog;
import app.exam.widget.DialogHelper;
import app.login.presenter.LoginPresenter;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;

public class WsSplash extends FragmentActivity {
	public LoginPresenter startupService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code, including the 20 used to open the settings screen.
		checkPhonePermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the code used in checkPhonePermission is handled. A grant needs exactly one result,
		// and that result must be PERMISSION_GRANTED.
		if (requestCode == 2) {
			if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				checkNetworkAndVersion();
			} else {
				DialogHelper.getInstance(this).showTitledMessage("\uc124\uc815", "\uac70\ubd80", getResources().getString(R.string.permissionDenied),
				new PopupDialog.PopupButtonListener() {
					@Override
					public void onButtonClick(View view) {
						Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, 20);
					}
				}, new PopupDialog.PopupButtonListener() {
					@Override
					public void onButtonClick(View view) {
						finish();
					}
				});
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Session id and refresh token are cleared on every resume, before the startup checks run.
		WsApplication.sessionId = null;
		WsApplication.refreshToken = null;
	}

	@Override
	public void onBackPressed() {
		// ExitHelper.beforeExit runs first, then System.exit ends the whole process rather than
		// just this activity.
		ExitHelper.beforeExit();
		System.exit(0);
	}

	public void checkPhonePermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			// 권한이 없으면 허용 요구
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
		} else {
			checkNetworkAndVersion();
		}
	}

	public void checkNetworkAndVersion() {
		startupService.attachActivity(this);

		// LoadTask starts before the network check and keeps running whatever that check finds.
		new LoadTask().execute();

		boolean networkConnected = false;

		try {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			// Wi-Fi is checked first; mobile is checked only when Wi-Fi is neither connected nor
			// connecting.
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if ((wifi.getState() == NetworkInfo.State.CONNECTED) || (wifi.getState() == NetworkInfo.State.CONNECTING)) {
				networkConnected = true;
			} else {
				NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				if ((mobile.getState() == NetworkInfo.State.CONNECTED) || (mobile.getState() == NetworkInfo.State.CONNECTING)) {
					networkConnected = true;
				}
			}
		} catch (NullPointerException ex) {
			// missing network info counts as not connected
		}

		if (networkConnected) {
			startupService.requester.request("checkAppVersion", 2, "/ws/app/version", null);
		} else {
			DialogHelper.getInstance(this).showMessage("\ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\ub97c \ud655\uc778\ud574\uc8fc\uc138\uc694.", new PopupDialog.PopupButtonListener() {
				@Override
				public void onButtonClick(View view) {
					finish();
				}
			});
		}
	}

	/**
	 * Waits 2000 ms off the main thread, then on the main thread sets startupService.ready before
	 * calling autoLogin. An interrupted sleep is only logged and still leads to autoLogin.
	 */
	public class LoadTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException ex) {
				CryptoUtil.logError(ex);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String[] results) {
			super.onPostExecute(results);

			startupService.ready = true;

			startupService.autoLogin();
		}
	}
}
