package app.exam.image;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import d.a.b.k_2;
import d.a.b.o.d_2;
import d.a.b.o.l;
import d.b.c.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.alvavex.study_check.WsApplication;

/**
 * Holds the request queue and image loader as statics. They are built by init and stay null until
 * it runs.
 */
public class NetworkManager {
    public static NetworkManager instance;
    public static k_2 requestQueue;

    public static j_2 helper;
    public static Context appContext;
    public static d.a.b.o.i_2 imageLoader;

    public ArrayList<l> pendingRequests = new ArrayList<>();

    /**
     * Calling this again builds a new queue and replaces instance, which drops any pendingRequests
     * held by the old one.
     */
    public static void init(Context context) {
        NetworkManager.appContext = context;
        d.a.b.o.b_2 network = new d.a.b.o.b_2(new d.a.b.o.f_2());
        File cacheDir = new File(context.getCacheDir(), "volley");
        k_2 queue = new k_2(new d_2(cacheDir), network);

        // Start the queue: stop running dispatchers, then start new ones
        d.a.b.c_2 cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.f = true;
            cacheDispatcher.interrupt();
        }
        for (d.a.b.h_2 dispatcher : queue.h) {
            if (dispatcher != null) {
                dispatcher.f = true;
                dispatcher.interrupt();
            }
        }
        queue.i = new d.a.b.c_2(queue.c, queue.d, queue.e, queue.g);
        queue.i.start();
        for (int i = 0; i < queue.h.length; i++) {
            d.a.b.h_2 dispatcher = new d.a.b.h_2(queue.d, queue.f, queue.e, queue.g);
            queue.h[i] = dispatcher;
            dispatcher.start();
        }
        requestQueue = queue;

        // One eighth of the memory class, in bytes. For example, 256 MB gives 256 * 1024 * 1024 /
        // 8 = 33,554,432, in the unit BitmapSizeCache weighs.
        int maxSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8;

        // Instantiate an ImageLoader with the RequestQueue.
        imageLoader = new d.a.b.o.i_2(requestQueue,
                new BitmapSizeCache(maxSize));

        instance = new NetworkManager();
        helper = new j_2();
    }

    // request sent with the access token
    public void requestWithToken(final String url, final Map<String, String> param, d.a.b.l.b_2<String> listener, d.a.b.l.a errorListener) {

        l req = new l(1, "https://api.service.example" + url, listener, errorListener) {
            @Override
            public Map<String, String> o() {
                HashMap<String, String> params = new HashMap<>();
                // Values are read each time o() runs, so a request kept in pendingRequests picks
                // up a sessionId saved later.
                params.put("uuid", d.b.a.b.e.m.l.a.Z(appContext));
                params.put("api_access_token", WsApplication.sessionId);
                params.put("version_code", String.valueOf(d.b.a.b.e.m.l.a.X(appContext)));
                return params;
            }

            @Override
            public Map<String, String> p() {
                // Returns the caller's map itself, so later changes by the caller show through.
                return param;
            }

            @Override
            public void h(String response) {
                super.h(response);
                // requests answered with A03 are kept to be sent again after a token refresh
                String retCd = d.b.a.b.e.m.l.a.b0(response, "RET_CD");
                // One answer with any other code empties the list, dropping earlier A03 requests
                // not yet sent again.
                if("A03".equals(retCd)) {
                    NetworkManager.this.pendingRequests.add(this);

                } else {
                    NetworkManager.this.pendingRequests.clear();
                }
            }
        };
        try {
            HashMap<String, String> params = (HashMap<String, String>) req.o();
            String uuid = params.get("uuid");
            String accessToken = ((HashMap<String, String>) req.o()).get("api_access_token");

        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        requestQueue.a(req);
    }

    // request for new tokens with the refresh token
    public void requestRefresh(final String url, final Map<String, String> param, d.a.b.l.b_2<String> listener, d.a.b.l.a errorListener) {
        l req = new l(1, "https://api.service.example" + url, listener, errorListener) {
            @Override
            public Map<String, String> o() {
                HashMap<String, String> params = new HashMap<>();
                // TokenSaveListener keeps the refresh token in baseUrl.
                params.put("api_refresh_token", WsApplication.baseUrl);
                params.put("uuid", d.b.a.b.e.m.l.a.Z(appContext));
                params.put("version_code", String.valueOf(d.b.a.b.e.m.l.a.X(appContext)));
                return params;
            }

            @Override
            public Map<String, String> p() {
                // A refresh sends no caller parameters.
                return null;
            }
        };

        // Access the RequestQueue through your singleton class.
        requestQueue.a(req);
    }

    public int errorCode(VolleyError error) {
        // 404 is returned for connection errors and for every type not listed below.
        int statusCode = 404;
        boolean networkErrorFlag = error instanceof NetworkError || error instanceof NoConnectionError;
        if (networkErrorFlag) return statusCode;

        if        (error instanceof ServerError              ) {
            statusCode = 500;
        } else if ((Object) error instanceof NullPointerException        ) {
            statusCode = 501;
        } else if (error instanceof AuthFailureError            ) {
            statusCode = 401;   // AUTHERROR
        } else {
            // the connection type is looked up, but 404 is returned regardless
            int connectionType;
            try {
                ConnectivityManager cm =
                        (ConnectivityManager)appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo.State wifiState =
                        cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if(wifiState==NetworkInfo.State.CONNECTED || wifiState==NetworkInfo.State.CONNECTING){
                    connectionType = wifiCode;
                } else {
                    NetworkInfo.State mobileState =
                            cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    if(mobileState==NetworkInfo.State.CONNECTED || mobileState==NetworkInfo.State.CONNECTING){
                        connectionType = mobileCode;
                    }else{
                        connectionType = noneCode;
                    }
                }
            } catch (NullPointerException e) {
                connectionType = noneCode;
            }
        }
        return statusCode;
    }

    // connection types: none = 0, wifi = 1, mobile = 2
    public int wifiCode = 1;
    public int mobileCode = 2;
    public int noneCode = 0;

    public boolean isNetworkError(VolleyError error) {
        // Every value errorCode returns (401, 404, 500, 501) lies in this range, so this is true
        // for any error.
        return errorCode(error)>=300 && errorCode(error)<=501;
    }

    /**
     * Throws until init has run.
     */
    public d.a.b.o.i_2 getImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }
}
