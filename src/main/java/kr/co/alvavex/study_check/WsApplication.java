/*
 * Application subclass that keeps process-wide static state (member, tokens, session id, the app
 * itself) and sets up networking and dialogs at startup.
 */
package kr.co.alvavex.study_check;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import common.util.CryptoUtil;

import app.study.check.core.LowMemoryException;
import app.exam.widget.DialogHelper;
import app.exam.image.NetworkManager;

import kr.co.alvavex.study_check.login.Dao.Member;

public class WsApplication extends MultiDexApplication {

    public static String updateUrl;
    public static String refreshToken;
    public static Application app;
    public static Member member = new Member();
    public static String sessionId;


    /**
     * A member that was set to null is replaced by an empty Member before it is returned.
     */
    public static Member getMember() {
        if (member == null) {
            member = new Member();
        }
        return member;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // app is set before the helpers start; NetworkManager gets the base context and
        // DialogHelper the application context.
        app = this;

        NetworkManager.init(getBaseContext());
        DialogHelper.getInstance(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory callbacks are only logged, as a LowMemoryException passed to
        // CryptoUtil.logError.
        CryptoUtil.logError(new LowMemoryException());
    }
}
