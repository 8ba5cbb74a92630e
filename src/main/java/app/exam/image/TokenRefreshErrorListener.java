package app.exam.image;

import com.android.volley.VolleyError;

import d.a.b.l;
import d.b.a.b.e.m.k_2;

import app.response.ApiResponseHandler;

/**
 * Tries the token refresh again, up to five times, after it fails.
 */
public class TokenRefreshErrorListener implements l.a {
    public final ApiResponseHandler host;

    public TokenRefreshErrorListener(NetworkManager manager, ApiResponseHandler host) {
        this.host = host;
    }

    @Override
    public void a(VolleyError error) {
        k_2.r(error);
        ApiResponseHandler handler = host;
        // The count is static and shared by all listeners. Values 0 to 4 allow five more tries,
        // and the count goes back to 0 on giving up.
        if (ApiResponseHandler.refreshRetryCount < 5) {
            ApiResponseHandler.refreshRetryCount++;
            // Handed on so TokenSaveListener can re-send its pendingRequests.
            NetworkManager manager = handler.networkManager;
            NetworkManager.instance.requestRefresh("/auth/refresh", null,
                    new TokenSaveListener(manager), new TokenRefreshErrorListener(manager, handler));
        } else {
            ApiResponseHandler.refreshRetryCount = 0;
        }
    }
}
