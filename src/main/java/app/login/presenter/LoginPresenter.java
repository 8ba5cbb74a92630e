/*
 * Drives startup and sign-in, receiving server replies as a Handler keyed by msg.what. A
 * version-check reply (2) either offers an update, or sets versionChecked and calls autoLogin.
 * autoLogin proceeds only once ready is also true, and then either logs in with stored credentials
 * or opens the login screen. login posts the credentials (reply 0); on success the tokens go into
 * WsApplication, the id and encrypted password are saved, and member info is requested (reply 1).
 * That reply's success stores the member and opens the main screen in a fresh task. attachActivity
 * must supply the activity before requests are sent.
 */
package app.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import common.util.CryptoUtil;

import common.util.data.PrefUtil;

import app.exam.image.ApiRequester;
import app.exam.widget.DialogHelper;
import app.response.ApiResponseHandler;
import app.response.ApiResult;
import app.response.UrlOpenClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.base.BaseMainActivity_;
import kr.co.alvavex.study_check.login.Dao.Member;
import kr.co.alvavex.study_check.login.LoginActivity_;
import kr.co.alvavex.study_check.login.WsSplash;

public class LoginPresenter extends Handler {
	
	public String userId;
	public String password;

	/**
	 * Two gates for autoLogin; both must be true before it acts.
	 */
	public boolean versionChecked = false;
	public boolean ready = false;
	
	public WeakReference<FragmentActivity> activityRef = null;
	public FragmentActivity activity;
	public ApiRequester requester;
	public Context context;

	
	public LoginPresenter() {
		super();


		// activity is still null when the constructor runs, so this reference and requester point
		// at nothing until attachActivity replaces them.
		activityRef = new WeakReference<>(activity);
		this.activity  =activityRef.get();

		requester = new ApiRequester(activityRef, this);
	}
	
	public void attachActivity(FragmentActivity activity) {
		activityRef = new WeakReference<>(activity);
		this.activity = activityRef.get();

		requester = new ApiRequester(activityRef, this);
	}
	
	public void login(String id, String pwd) {
		try {
			this.userId = id;
			this.password = pwd;
			HashMap<String, String> params = new HashMap<String, String>();
	    	params.put("id", id);
	    	params.put("pwd", pwd);
	    	// Id 0 routes the token reply to case 0 of handleMessage.
	    	requester.request("loginIntroLoad", 0, "/auth/token",  params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**버전 체크와 준비가 모두 끝났을 때 자동로그인을 하거나 로그인 화면으로 이동한다*/
	public void autoLogin() {
		if (versionChecked && ready) {
			try {
				String autoLogin = PrefUtil.getPreference("autoLogin");
				// A stored id other than the text "NULL", together with autoLogin "Y", signs in
				// with the saved password, decrypted from the form case 0 stored it in.
				if (PrefUtil.getPreference("user_id").equals("NULL") == false && autoLogin.equals("Y")) {
					login(PrefUtil.getPreference("user_id"), CryptoUtil.decrypt(PrefUtil.getPreference("user_pw")));
				} 
				else {
					Intent intent = new Intent(activity, LoginActivity_.class);
					// CLEAR_TASK with NEW_TASK makes the login screen the only activity in a new
					// task, so Back cannot return here.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				// The context field is used here, not activity; only the subclass fills it.
				new ApiResponseHandler(context, msg.obj.toString()) {
					@Override
					public void onSuccess(String res, String resultMsg)
					{
						ApiResult data = PrefUtil.fromJson(res, ApiResult.class);
						WsApplication.sessionId = PrefUtil.getJsonValue(res, "access_token");
						WsApplication.refreshToken = PrefUtil.getJsonValue(res, "refresh_token");
						data.getMember_flag();
						try {
							// Credentials are saved only after the server accepts them, with the
							// password encrypted.
							PrefUtil.setPreference(activity, "user_id", userId);
							PrefUtil.setPreference(activity, "user_pw", CryptoUtil.encrypt(password));
							// Id 1 routes the member-info reply to case 1.
							requester.request("myInfoLoad", 1, "/my/info/ws", null);
						} catch (Exception e) {
							CryptoUtil.logError(e);
						}
					}
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
						// Only on the splash screen does a failed login switch to the login
						// screen; elsewhere the toast is the only response.
						if (activity instanceof WsSplash) {
							Intent intent = new Intent(activity, LoginActivity_.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}
					}
				};
				break;
			case 1:
				new ApiResponseHandler(context, msg.obj.toString()) {
					@Override
					public void onSuccess(String res, String resultMsg) {
						WsApplication.member = PrefUtil.fromJson(res, Member.class);
						Intent intent = new Intent(activity, BaseMainActivity_.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
				};
				break;
			case 2: // 어플리케이션 버전 체크
				new ApiResponseHandler(context, msg.obj.toString()) {
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(String res, String resultMsg) {
						String version = PrefUtil.getJsonValue(res, "appVersion");
						String appUrl = PrefUtil.getJsonValue(res, "url");
						WsApplication.updateUrl = appUrl;
						// An installed version code below the server's, for example 12 against
						// "13", asks the user to update. versionChecked then stays false, so
						// autoLogin does nothing.
						if (PrefUtil.getVersionCode(activity) < Integer.parseInt(version)) {
							DialogHelper.getInstance(activity).showTitledMessage("업데이트", "종료",
									"새로운 업데이트가 있습니다. \n업데이트를 하시겠습니까?",
									new UrlOpenClick(this, appUrl),
									new FinishOnClickListener(LoginPresenter.this));
						} else {
							versionChecked = true;
							autoLogin();
						}
					}
				};
				break;
		}
	}

}
