/*
 * Dismisses the loading dialog first and then nulls WsApplication's session id, refresh token and
 * member, so those static fields no longer hold a logged-in state.
 */
package kr.co.alvavex.study_check.login;

import app.exam.widget.DialogHelper;

import kr.co.alvavex.study_check.WsApplication;

/**
 * The step before the app ends: the loading dialog goes and the session is dropped.
 */
public class ExitHelper {
	public static void beforeExit() {
		DialogHelper.dismissLoading();
		WsApplication.sessionId = null;
		WsApplication.refreshToken = null;
		WsApplication.member = null;
	}
}
