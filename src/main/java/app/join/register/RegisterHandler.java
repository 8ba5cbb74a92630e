/*
 * Sends the sign-up screen's server requests and handles their replies. Each request method gives
 * the requester a name, an integer code and a path, and handleMessage routes each reply by
 * msg.what to an ApiResponseHandler subclass. That subclass's showError and onSuccess overrides
 * update the shared views or swap fragments. The views, activity and requester are public fields
 * filled in from outside, in RegisterPresenter.onViewChanged, so they must be set before any
 * request is sent or any reply is handled. Terms loaded by code 0 are kept in a static field
 * shared by every instance.
 */
package app.join.register;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.register.fragment.PwCompleteBase;
import app.register.fragment.RegisterCompleteFragmentBase;
import app.exam.image.ApiRequester;
import app.exam.image.NetworkManager;
import app.response.ApiResponseHandler;
import app.view.SchoolView;
import app.view.TermsView;
import app.exam.widget.DialogHelper;
import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.register.Dao.SchoolDao;
import kr.co.alvavex.study_check.register.Dao.Terms;

import org.json.JSONArray;

public class RegisterHandler extends Handler {
    /**
     * Static, so the last terms loaded stay visible to every instance and outlive this handler; it
     * is null until a code 0 reply succeeds.
     */
    public static Terms agreedTerms;
    public NetworkManager networkManager = NetworkManager.instance;
    /**
     * Null until RegisterPresenter.onViewChanged builds it, and every request method calls it
     * without a null check.
     */
    public ApiRequester requester;
    /**
     * The reply handlers show toasts on this activity and swap fragments in it, so it must be
     * non-null when a reply arrives.
     */
    public FragmentActivity activity;
    public WeakReference<FragmentActivity> activityRef;
    public SchoolView schoolListView;
    public TermsView termsView;
    /**
     * Bound to the newPw view in onViewChanged; passwdChangeUpdate reads the new password from it.
     */
    public EditText newPwEdit;

    /**
     * Its label holds the chosen region, which searchSchool sends as the search key.
     */
    public Button localSelectButton;

    public void setTermsView(TermsView termsView) {
        this.termsView = termsView;
    }

    public void bindSchoolListView(SchoolView view) {
        this.schoolListView = view;
    }

    /** The terms to agree to, with their versions; the reply comes back as code 0. */
    public void agreeInfoLoad() {
        requester.request("agreeInfoLoad", 0, "/join/terms", null);
    }

    /** The region names for the region dialog; the reply comes back as code 1. */
    public void requestArea() {
        requester.request("areaLoad", 1, "/join/area", null);
    }

    /** Sends the sign-up form; params is null when its encryption failed, and nothing is sent. */
    public void registerMember(HashMap<String, String> params) {
        if (params != null) {
            requester.request("memberRegister", 4, "/join/member", params);
        }
    }

    /** Sets the password typed into newPw for the member found by the identity check (code 5). */
    public void passwdChangeUpdate(String idx, String pwToken) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("idx", idx);
            params.put("pwToken", pwToken);
            // The password is encrypted before it goes into the map. If encryption throws, the
            // catch below logs the error and no request is sent.
            params.put("pwd", PrefUtil.encrypt(newPwEdit.getText().toString()));
            requester.request("passwdChangeUpdate", 5, "/join/update/pwd", params);
        } catch (Exception e) {
            CryptoUtil.logError(e);
        }
    }

    public void searchSchool() {
        // The region is read back from the button's label; an empty label is sent as an empty
        // region, and the school list comes back as code 3.
        HashMap<String, String> params = new HashMap<>();
        params.put("region", localSelectButton.getText().toString());
        requester.request("SchoolSearchLoad", 3, "/join/school/list", params);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs first for every message, whatever its code, so it happens on both success and error
        // replies.
        DialogHelper.dismissLoading();
        // msg.what is the request code given to the requester
        switch (msg.what) {
            case 0:
                // msg.obj must be non-null here and in the other cases, because toString is called
                // on it. The handler object is not stored; its overrides are the only reaction to
                // the reply.
                new ApiResponseHandler(activity, msg.obj.toString(), "agreeInfoLoad") {
                    @Override
                    public void showError(String code, String message) {
                        // On an error the activity is finished and the message is not shown, so
                        // the sign-up screen closes when no terms are loaded.
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // Stored in the static field before display, so the terms stay available
                        // after this reply.
                        agreedTerms = PrefUtil.fromJson(data, Terms.class);
                        termsView.showTerms(agreedTerms);
                    }
                };
                break;
            case 1:
                new ApiResponseHandler(activity, msg.obj.toString(), "areaLoad") {
                    @Override
                    public void showError(String code, String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // The region names sit under the list key of the data, and Gson turns that
                        // array into plain strings for the region view.
                        JSONArray array = PrefUtil.getJsonArray(data, "list");
                        ArrayList<String> list = NetworkManager.gson.fromJson(array.toString(),
                                new TypeToken<ArrayList<String>>() {
                                }.getType());
                        schoolListView.setAreaNames(list);
                    }
                };
                break;
            case 3:
                new ApiResponseHandler(activity, msg.obj.toString(), "SchoolSearchLoad") {
                    @Override
                    public void showError(String code, String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // Same shape as the area reply, but each element is mapped to a SchoolDao.
                        JSONArray array = PrefUtil.getJsonArray(data, "list");
                        ArrayList<SchoolDao> list = NetworkManager.gson.fromJson(array.toString(),
                                new TypeToken<ArrayList<SchoolDao>>() {
                                }.getType());
                        schoolListView.showSchools(list);
                    }
                };
                break;
            case 4:
                new ApiResponseHandler(activity, msg.obj.toString(), "memberRegister") {
                    @Override
                    public void showError(String code, String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // The new member's id from the reply data is handed to the completion
                        // screen.
                        RegisterCompleteFragmentBase fragment = RegisterCompleteFragmentBase.newInstance(PrefUtil.getJsonValue(data, "id"));
                        FragmentManager fm = activity.getSupportFragmentManager();
                        // Popping with a null name and the inclusive flag clears the whole back
                        // stack, so Back from the completion screen does not lead back to the
                        // filled-in form.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, fragment, null);
                        transaction.commit();
                    }
                };
                break;
            case 5:
                new ApiResponseHandler(activity, msg.obj.toString(), "passwdChangeUpdate") {
                    @Override
                    public void showError(String code, String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // Same screen swap as after registration, using the password-changed
                        // screen and passing no data.
                        PwCompleteBase fragment = PwCompleteBase.newInstance();
                        FragmentManager fm = activity.getSupportFragmentManager();
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, fragment, null);
                        transaction.commit();
                    }
                };
            default:
                break;
        }
        // Any other messages with this code still waiting in the queue are discarded unhandled.
        removeMessages(msg.what);
    }
}
