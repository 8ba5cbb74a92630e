/*
 * Parses a server reply's RET_CD and RET_MSG and routes it as soon as it is constructed. "00"
 * calls onSuccess, most listed error codes call showError, "J03" shows a toast, "04" offers an
 * update dialog, "A02" leads to login and "A03" asks NetworkManager for a token refresh. Codes not
 * listed are ignored. Subclasses supply showError and onSuccess, which run inside this
 * constructor, before any subclass field initialisers. The static refreshEnabled flag lets only
 * one refresh go out until a "00" reply resets it along with retryCount.
 */
package app.response;

import android.content.Context;
import android.widget.Toast;

import app.exam.image.NetworkManager;
import app.exam.image.TokenRefreshErrorListener;
import app.exam.image.TokenSaveListener;
import app.exam.widget.DialogHelper;

import common.util.data.PrefUtil;

import kr.co.alvavex.study_check.WsApplication;

public abstract class ApiResponseHandler {
    public static int retryCount = 0;
    /**
     * Static, so one A03 reply blocks refresh for every later handler until some reply returns
     * "00".
     */
    public static boolean refreshEnabled = true;
    public String retCode;
    public String retMessage;
    public String responseJson;
    public Context context;
    /**
     * Taken from NetworkManager.instance at construction and taken again in the A03 branch.
     */
    public NetworkManager authClient = NetworkManager.instance;
    public DialogHelper dialogs;

    /**
     * fromJson must return a non-null result. handleResponse runs last, so every field it reads is
     * already set.
     */
    public ApiResponseHandler(Context context, String responseJson) {
        ApiResult response = PrefUtil.fromJson(responseJson, ApiResult.class);
        this.dialogs = DialogHelper.getInstance(context);
        this.context = context;
        this.responseJson = responseJson;
        this.retCode = response.getRET_CD();
        this.retMessage = response.getRET_MESSAGE();
        this.handleResponse();
    }

    public abstract void showError(String retCode, String retMessage);
    public abstract void onSuccess(String responseJson, String retCode);

    public void handleResponse() {
        // A missing RET_CD goes to showError with a null code, and the method then returns before
        // the second block.
        if (this.retCode == null) {
            showError(this.retCode, this.retMessage);
        } else if (this.retCode.equals("A03")) {
            NetworkManager networkManager = NetworkManager.instance;
            authClient = networkManager;
            // The refresh request gets this handler through TokenRefreshErrorListener.
            // refreshEnabled is cleared after sending, so further A03 replies send nothing until a
            // success.
            if (refreshEnabled) {
                if (networkManager != null) {
                    TokenSaveListener saveListener = new TokenSaveListener(networkManager);
                    TokenRefreshErrorListener errorListener = new TokenRefreshErrorListener(networkManager, this);
                    NetworkManager.instance.requestRefresh("/auth/refresh", null, saveListener, errorListener);
                    refreshEnabled = false;
                } else {
                    throw null;
                }
            }
        } else {
            if (this.retCode.equals("00")) {
                // Retry state is cleared before onSuccess runs, so the subclass already sees a
                // zero counter and refresh enabled.
                retryCount = 0;
                refreshEnabled = true;
                onSuccess(this.responseJson, this.retCode);
            }
            if (this.retCode.equals("03")) {
                showError(this.retCode, this.retMessage);
            }
            if (this.retCode.equals("02")) {
                showError(this.retCode, this.retMessage);
            }
            if (this.retCode.equals("01")) {
                showError(this.retCode, this.retMessage);
            }
            // Two-button dialog. The first button opens the string in WsApplication.updateUrl
            // through UrlOpenClick, and the second exits the process.
            if (this.retCode.equals("04")) {
                DialogHelper.getInstance(context).showTitledMessage("업데이트", "종료", "새로운 업데이트가 있습니다. \n업데이트를 하시겠습니까?", new UrlOpenClick(this, WsApplication.updateUrl), new ExitAppClick(this));

            }
            if (this.retCode.equals("A02")) {
                dialogs.showMessage("인증된 회원이 아닙니다.", new LoginRedirectClick(this));
            }
        }
        // The second block runs for every non-null code. None of its codes appear in the first
        // block, so each code gets exactly one reaction.
        if (this.retCode == null) {
            return;
        }
        if (this.retCode.equals("A01")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("A04")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("J01")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("J02")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("J03")) {
            // J03 appears as a short toast of the message instead of going to showError.
            Toast.makeText(context, this.retMessage, Toast.LENGTH_SHORT).show();
        }
        if (this.retCode.equals("J04")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("P01")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S01")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S02")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S03")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S04")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S05")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S06")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S07")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S10")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S11")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S12")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S13")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S14")) {
            showError(this.retCode, this.retMessage);
        }
        if (this.retCode.equals("S15")) {
            showError(this.retCode, this.retMessage);
        }
    }

    /**
     * Builds the same state as the two-argument constructor and dispatches the reply immediately.
     */
    public ApiResponseHandler(Context context, String response, String message) {
        ApiResult result = PrefUtil.fromJson(response, ApiResult.class);
        this.dialogs = DialogHelper.getInstance(context);
        this.context = context;
        this.responseJson = response;
        this.retCode = result.getRET_CD();
        this.retMessage = result.getRET_MESSAGE();
        this.handleResponse();
    }
}
