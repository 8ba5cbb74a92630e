package app.exam.image;

import d.a.b.l;
import d.b.a.b.e.m.l.a;

import kr.co.alvavex.study_check.WsApplication;

public class TokenSaveListener implements l.b_2 {
    public final NetworkManager manager;

    public TokenSaveListener(NetworkManager networkManager) {
        this.manager = networkManager;
    }

    @Override
    public void a(Object response) {
        String responseStr = (String) response;
        // Tokens are saved first, so re-queued requests build their parameters with the new access
        // token.
        WsApplication.sessionId = a.b0(responseStr, "access_token");
        WsApplication.baseUrl = a.b0(responseStr, "refresh_token");

        for (d.a.b.o.l request : manager.pendingRequests) {
            NetworkManager.requestQueue.a(request);
        }
        // The list is emptied only after every kept request is queued.
        manager.pendingRequests.clear();
    }
}
