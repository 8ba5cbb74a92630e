/*
 * Handles a failed token refresh by logging it. While the shared static
 * ApiResponseHandler.retryCount is below 5, it bumps the count and posts /auth/refresh again with
 * fresh listeners; once the count reaches 5, it resets the count to 0 and stops.
 */
package app.exam.image;

import com.android.volley.VolleyError;

import com.android.volley.Response;

import common.util.CryptoUtil;

import app.response.ApiResponseHandler;

/**
 * Tries the token refresh again, up to five times, after it fails.
 */
public class TokenRefreshErrorListener implements Response.ErrorListener {
    public final ApiResponseHandler host;

    public TokenRefreshErrorListener(NetworkManager manager, ApiResponseHandler host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CryptoUtil.logError(error);
        if (ApiResponseHandler.retryCount < 5) {
            ApiResponseHandler.retryCount++;
            NetworkManager manager = host.authClient;
            // The refresh goes through NetworkManager.instance, but on success it is
            // host.authClient's pending requests that get replayed.
            NetworkManager.instance.requestRefresh("/auth/refresh", null,
                    new TokenSaveListener(manager), new TokenRefreshErrorListener(manager, host));
        } else {
            ApiResponseHandler.retryCount = 0;
        }
    }
}
