/*
 * Holds the process-wide Volley request queue, bitmap image loader and Gson, all created by init,
 * which must run before instance or any request method is used. requestWithToken posts form
 * parameters with headers carrying the device uuid, the current access token and the app version
 * code. Responses with RET_CD A03 are parked in pendingRequests, which TokenSaveListener replays
 * after requestRefresh returns new tokens. errorCode maps a VolleyError to an HTTP-like status,
 * and isNetworkError tests that status.
 */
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import common.util.data.PrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.alvavex.study_check.WsApplication;

public class NetworkManager {
    public static NetworkManager instance;
    public static RequestQueue requestQueue;

    public static Gson gson;
    public static Context appContext;
    public static ImageLoader imageLoader;

    /**
     * Filled and cleared in deliverResponse, and drained by TokenSaveListener.
     */
    public ArrayList<StringRequest> pendingRequests = new ArrayList<>();

    public static void init(Context context) {
        NetworkManager.appContext = context;
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), "volley");
        // Responses are cached on disk in a volley folder under the app cache directory.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);

        // Start the queue: stop running dispatchers, then start new ones
        queue.start();
        requestQueue = queue;

        // One eighth of the app's per-process memory class, in bytes: a memory class of 256 gives
        // 256 * 1024 * 1024 / 8 = 33554432 bytes, or 32 MB, for bitmaps.
        int maxSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8;

        // Instantiate an ImageLoader with the RequestQueue.
        imageLoader = new ImageLoader(requestQueue,
                new BitmapSizeCache(maxSize));

        // instance is set only after the queue and image loader exist.
        instance = new NetworkManager();
        gson = new Gson();
    }

    // request sent with the access token
    public void requestWithToken(final String url, final Map<String, String> param, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // The full URL is the api.base.url system property, or a built-in default host, with url
        // appended as is, e.g. /auth/refresh.
        StringRequest req = new StringRequest(Request.Method.POST, System.getProperty("api.base.url", "https://api.service.example") + url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                // Values are read each time getHeaders() runs, so a request kept in pendingRequests picks
                // up a sessionId saved later.
                params.put("uuid", PrefUtil.getUuid(appContext));
                params.put("api_access_token", WsApplication.sessionId);
                params.put("version_code", String.valueOf(PrefUtil.getVersionCode(appContext)));
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body; a null or empty map sends no
                // body.
                return param;
            }

            @Override
            public void deliverResponse(String response) {
                // The caller's listener runs first, then the pending list is updated. Any response
                // other than A03 clears the whole list, including requests parked by other calls.
                super.deliverResponse(response);
                // requests answered with A03 are kept to be sent again after a token refresh
                String retCd = PrefUtil.getJsonValue(response, "RET_CD");
                if("A03".equals(retCd)) {
                    NetworkManager.this.pendingRequests.add(this);

                } else {
                    NetworkManager.this.pendingRequests.clear();
                }
            }
        };
        try {
            HashMap<String, String> params = (HashMap<String, String>) req.getHeaders();
            String uuid = params.get("uuid");
            String accessToken = ((HashMap<String, String>) req.getHeaders()).get("api_access_token");

        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        requestQueue.add(req);
    }

    // request for new tokens with the refresh token
    public void requestRefresh(final String url, final Map<String, String> param, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uses the same base URL rule as requestWithToken, but the headers carry the refresh token
        // in place of the access token. No body is sent because getParams returns null.
        StringRequest req = new StringRequest(Request.Method.POST, System.getProperty("api.base.url", "https://api.service.example") + url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("api_refresh_token", WsApplication.refreshToken);
                params.put("uuid", PrefUtil.getUuid(appContext));
                params.put("version_code", String.valueOf(PrefUtil.getVersionCode(appContext)));
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };

        // Access the RequestQueue through your singleton class.
        requestQueue.add(req);
    }

    /**
     * Worked cases: NetworkError or NoConnectionError returns 404 at once, ServerError gives 500,
     * and AuthFailureError gives 401. Anything else, such as a TimeoutError, falls to the last
     * branch and also returns 404.
     */
    public int errorCode(VolleyError error) {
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
                // A null ConnectivityManager or a missing network entry throws
                // NullPointerException, which is caught below as no connection.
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

    /**
     * errorCode is computed twice here. Each code it can return (401, 404, 500, 501) lies inside
     * 300..501; for example, a ServerError gives 500, so the result is true.
     */
    public boolean isNetworkError(VolleyError error) {
        return errorCode(error)>=300 && errorCode(error)<=501;
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }
}
