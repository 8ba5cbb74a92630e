/*
 * Every preference goes through preferences, which opens the one private store named NAME on the
 * application context. getPreference reads it through WsApplication.app and turns a missing key
 * into the text NULL, which Navigator tests for. The JSON helpers catch every parse failure and
 * return null, so callers check for null instead of catching exceptions. getUuid keeps its id in
 * the same store.
 */
package common.util.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import kr.co.alvavex.study_check.WsApplication;

/**
 * The app's preferences (one store, "NULL" for a missing value), JSON reading, view-holder lookup,
 * device values and the password rule and hash.
 */
public class PrefUtil {
    public static final String NAME = "study_check";

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreference(String key) {
        return preferences(WsApplication.app).getString(key, "NULL");
    }

    public static void setPreference(Context context, String key, String value) {
        // commit writes synchronously and returns whether it succeeded; the result is not checked
        // here.
        preferences(context).edit().putString(key, value).commit();
    }

    /** A value of the reply's top level as text, null when it is missing. */
    public static String getJsonValue(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            // A JSON null gives null rather than the text null. getString turns a number into
            // text, so a value of 1 under examYn gives "1".
            return object.has(key) && !object.isNull(key) ? object.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray getJsonArray(String json, String key) {
        try {
            // optJSONArray gives null both for a missing key and for a value that is not an array.
            return new JSONObject(json).optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Finds a view of a list row once and keeps it in the row's tag under its id. */
    @SuppressWarnings("unchecked")
    public static View findView(View row, int id) {
        // The row's tag is reserved for this cache. If a row is tagged with anything else, the
        // cast throws.
        android.util.SparseArray<View> holder = (android.util.SparseArray<View>) row.getTag();
        if (holder == null) {
            holder = new android.util.SparseArray<>();
            row.setTag(holder);
        }
        View view = holder.get(id);
        // A recycled row keeps its cache, so findViewById runs once per id per row. An id that is
        // not found is stored as null and searched for again on the next call.
        if (view == null) {
            view = row.findViewById(id);
            holder.put(id, view);
        }
        return view;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The id this installation sends as its device, made once and kept. */
    public static String getUuid(Context context) {
        SharedPreferences preferences = preferences(context);
        String uuid = preferences.getString("uuid", null);
        // Only the first call ever writes, and the id then lasts until the app's data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /** Whether a messenger chat head (drawn over the exam) is running. */
    public static boolean isChatHeadRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Any running service whose class name contains ChatHead counts, whatever its package.
            if (service.service.getClassName().contains("ChatHead")) {
                return true;
            }
        }
        return false;
    }

    /** 8 to 20 characters with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        // abcd1234 passes. abcdefgh fails because it has no digit, abc1234 fails because it has
        // only seven characters, and any 21-character text fails as too long.
        return password.matches("^(?=.*[a-zA-Z])(?=.*[0-9]).{8,20}$");
    }

    /** The password as the server keeps it: SHA-256, in hex. */
    public static String encrypt(String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
            // %02x prints a byte as its unsigned value, so -1 becomes ff. The 32 digest bytes give
            // 64 hex characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
