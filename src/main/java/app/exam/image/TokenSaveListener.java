/*
 * Stores the access and refresh tokens from a successful refresh response in WsApplication, then
 * re-queues every request parked in the manager's pendingRequests and empties the list.
 */
package app.exam.image;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import common.util.data.PrefUtil;

import kr.co.alvavex.study_check.WsApplication;

public class TokenSaveListener implements Response.Listener<String> {
    public final NetworkManager manager;

    public TokenSaveListener(NetworkManager networkManager) {
        this.manager = networkManager;
    }

    @Override
    public void onResponse(String response) {
        WsApplication.sessionId = PrefUtil.getJsonValue(response, "access_token");
        WsApplication.refreshToken = PrefUtil.getJsonValue(response, "refresh_token");

        // The tokens are saved first because each replayed request reads them when Volley asks for
        // its headers.
        for (StringRequest request : manager.pendingRequests) {
            NetworkManager.requestQueue.add(request);
        }
        manager.pendingRequests.clear();
    }
}
