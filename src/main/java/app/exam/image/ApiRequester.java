/*
 * Posts token-authenticated requests through the shared NetworkManager and shows a loading dialog
 * while one is in flight. Each response goes to a Handler as a Message whose what is the request
 * code and whose obj is the raw response string. The requesting flag blocks a new call until the
 * current one answers or fails. A failure logs the error and opens a retry dialog that calls
 * request again with the same arguments.
 */
package app.exam.image;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.util.CryptoUtil;

import app.exam.widget.DialogHelper;

import app.login.presenter.LoginPresenter;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Sends API requests and passes the responses to the handler.
 */
public class ApiRequester {
    /**
     * Read from NetworkManager.instance at construction, so NetworkManager.init must have run
     * first or this stays null.
     */
    public NetworkManager manager;
    public final FragmentActivity activity;
    public final Handler handler;

    public ApiRequester(FragmentActivity activity, Handler handler) {
        manager = NetworkManager.instance;
        this.activity = activity;
        this.handler = handler;
    }

    public ApiRequester(WeakReference<FragmentActivity> activityRef, Handler handler) {
        manager = NetworkManager.instance;
        // Only the activity the reference points to at construction is kept; the reference itself
        // is not stored.
        this.activity = activityRef.get();
        this.handler = handler;
    }

    // guards against sending the same request twice
    public boolean requesting = false;

    public synchronized void request(final String comment, final int requestCode, final String url, final Map<String, String> param) {
        Response.Listener<String> listener = response -> {
            sendResult(comment, requestCode, response);
        };
        Response.ErrorListener errorListener = (VolleyError error) -> {
            // Both flags are reset before the retry dialog opens so that the retried request
            // passes the requesting check and shows loading again.
            requesting = false;
            loadingShown = false;
            DialogHelper.dismissLoading();

            CryptoUtil.logError(error);
            // offer to send the request again
            DialogHelper.showRetryDialog(activity, (dialog, which) -> {
                request(comment, requestCode, url, param);
            });
        };
        try {
            // A call made while another is in flight returns without sending, showing loading or
            // notifying the handler.
            if (!requesting) {
                requesting = true;
                if(!loadingShown) {
                    DialogHelper.showLoading(activity);
                }
                manager.requestWithToken(url, param, listener, errorListener);
            }

        } catch (Exception e) {
            requesting = false;
            DialogHelper.dismissLoading();
            CryptoUtil.logError(e);
        }
    }

    public boolean loadingShown = false;

    @JavascriptInterface
    public void callSuccess(String dataStr) {
        // what stays 0 here, the same value a request with requestCode 0 would carry.
        Message msg = new Message();
        msg.obj = dataStr;
        handler.sendMessage(msg);
    }

    public void sendResult(String comment, int requestCode, String response) {
        requesting = false;
        loadingShown = false;
        // a LoginPresenter gets the message at once, other handlers through a post
        if(handler instanceof LoginPresenter) {
            DialogHelper.dismissLoading();

            Message msg = new Message();
            msg.what = requestCode;
            msg.obj = response;
            handler.sendMessage(msg);
        } else {
            // A zero delay still queues the work behind messages already waiting on the handler's
            // looper.
            handler.postDelayed(() -> {
                DialogHelper.dismissLoading();

                Message msg = new Message();
                msg.what = requestCode;
                msg.obj = response;
                handler.sendMessage(msg);
            }, 0);
        }

    }
}
