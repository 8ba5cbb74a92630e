/*
 * Hosts a web-based identity check inside a dialog-capable fragment and turns its result into the
 * next screen. newInstance stores the mode and user id as arguments. The subclass AuthFragmentView
 * copies them back into authMode and userId and binds webView and loadingLayout. onActivityCreated
 * then sets up the WebView, appends the mode's path to baseUrl and loads it. Page script reaches
 * the app through jsBridge, which onCreate builds around messageHandler. messageHandler parses
 * each arriving message into a Member and, per authMode, moves to another fragment, updates the
 * shared member, or pops back or finishes the activity on error.
 */
package app.register.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.dialog.PopupDialog;
import app.exam.image.ApiRequester;
import app.exam.widget.DialogHelper;
import app.response.ApiResponseHandler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.login.Dao.Member;

/**
 * authMode selects everything mode-specific: 1 and 4 load memberPath, 2 loads findIdPath, 3 loads
 * findPwPath and 5 loads parentPath. Any other value leaves baseUrl as the bare prefix, and
 * messageHandler then ignores the response.
 */
public class AuthFragment extends DialogFragment {

    // [Start main_layout ]
    public WebView webView;
    /**
     * Exposed to page script under the name android; it is created in onCreate, so it already
     * exists when onActivityCreated registers it.
     */
    public ApiRequester jsBridge;
    /**
     * Bound from R.id.topLine by AuthFragmentView; onActivityCreated makes it visible only in mode
     * 1.
     */
    public LinearLayout loadingLayout;
    // [End main_layout ]

    //프래그먼트에서 넘어옵니다.
    public int authMode;
    /**
     * Filled from the user_id argument by AuthFragmentView.onCreate; mode 4 does not use it and
     * reads the stored user_id preference instead.
     */
    public String userId;

    /**
     * Starting URL prefix, taken from the auth.base.url system property when that is set.
     * applyAuthPath appends to it in place, so afterwards it holds the full page URL, and
     * shouldOverrideUrlLoading takes the allowed host from it.
     */
    public String baseUrl = System.getProperty("auth.base.url", "http://dev-api.example/join/auth/");
    public String memberPath = "member";
    public String findIdPath = "findId";
    public String findPwPath = "findPw";
    public String parentPath = "parent";
    /**
     * The activity's support fragment manager, set in onCreate; all navigation after a result goes
     * through it.
     */
    public FragmentManager fragmentManager;

    /**
     * Builds an AuthFragmentView rather than a plain AuthFragment, because only the subclass binds
     * the views and reads the arguments back; the builder is used only for its argument bundle.
     * The keys mType and user_id must match the ones AuthFragmentView.onCreate reads.
     */
    public static AuthFragment newInstance(int authMode, String userId) {
        AuthFragmentView.AuthFragmentBuilder builder = AuthFragmentView.newBuilder();
        builder.args().putInt("mType", authMode);
        builder.args().putString("user_id", userId);
        AuthFragment fragment = new AuthFragmentView();
        fragment.setArguments(builder.args());
        // Mode 5 gets a no-title style with the no-title-bar theme.
        if(authMode == 5) {
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
        }
        return fragment;
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception during setup goes to CryptoUtil.logError and is swallowed, so a failure
        // here does not crash the screen.
        try {
            // webView was bound in onViewCreated, which runs before this callback. The bridge is
            // registered before the first load so that the first page can already call it.
            webView.addJavascriptInterface(jsBridge, "android");
            webView.getSettings().setJavaScriptEnabled(true);
            // Together with the next setting, this lets page script open new windows through
            // window.open.
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            if(authMode == 1) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            //authMode에 따라 baseUrl 수정
            CryptoUtil.encrypt(userId);
            // Must run only once per instance: it appends to baseUrl, so a second call would add
            // the path again.
            applyAuthPath(authMode);

            //baseURL을 reload합니다.
            webView.loadUrl(baseUrl);

            webView.setWebViewClient(new WebViewClient() {
                // Returning true cancels the load, so a link to any other host does nothing. A URL
                // with no host also does nothing, because a null host never equals the base host.
                // Links within the base host load in place.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only pages of the identity-check host load here, where script can reach the bridge.
                    return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(baseUrl).getHost());
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Every navigation, including redirects within the host, shows the shared
                    // loading dialog, and onPageFinished dismisses it.
                    super.onPageStarted(view, url, favicon);
                    //show loading.
                    DialogHelper.showLoading(getActivity());
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //dismiss loading.
                    DialogHelper.dismissLoading();
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                // Returning true tells WebView that the alert is handled here, so both dialog
                // buttons must resolve result, either by confirm or by cancel.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    DialogHelper.getInstance(getActivity())
                            .showCancelableMessage(message, new PopupDialog.PopupButtonListener(){
                                @Override
                                public void onButtonClick(View v) {
                                    result.confirm();
                                }
                            }, new PopupDialog.PopupButtonListener(){
                                @Override
                                public void onButtonClick(View v) {
                                    result.cancel();
                                }
                            });
                    return true;
                }
            });
        } catch (Exception e) {
            CryptoUtil.logError(e);
        }
    }

    /**
     * Created by the no-argument Handler constructor during field initialization, so it runs on
     * the Looper of the thread that constructs the fragment. msg.obj must be non-null, because its
     * string form is parsed into a Member and is also handed to each ApiResponseHandler.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            //1. dismiss loading (API 서버 응답 수신 시, 로딩창을 제거한다)
            DialogHelper.dismissLoading();

            //2. 응답결과를 Bean에 매핑
            final Member loginMember = PrefUtil.fromJson(msg.obj.toString(), Member.class);

            // Each branch builds an ApiResponseHandler over the same response text, and its
            // showError and onSuccess overrides hold the mode's outcome; the handler object itself
            // is not stored.
            if (authMode == 1) {

                new ApiResponseHandler(getActivity() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        // On an error, modes 1 and 4 close the whole activity once the dialog
                        // button is pressed, instead of returning to an earlier fragment.
                        DialogHelper.getInstance(AuthFragment.this.getActivity()).showMessage(message, new PopupDialog.PopupButtonListener() {
                            @Override
                            public void onButtonClick(View v) {
                                AuthFragment.this.getActivity().finish();
                            }
                        });
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        // Stores the parsed member globally before the next screen opens;
                        // SchoolInfoFragment reads it back through WsApplication.getMember().
                        WsApplication.member = loginMember;
                        SchoolInfoFragment schoolInfoFragment = SchoolInfoFragment.newInstance();
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // 이전 프래그먼트로 돌아가지 않게 stack을 초기화 시킵니다.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replaced without addToBackStack, so once the stack is cleared this
                        // screen becomes the root.
                        transaction.replace(R.id.fragmentContainer, schoolInfoFragment, null);
                        transaction.commit();
                    }
                };
            }else if(authMode == 2){
                new ApiResponseHandler(getActivity() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        // Modes 2, 3 and 5 show the message and pop one back-stack entry. This
                        // returns to the fragment that pushed this one, such as
                        // FindResultFragment, which adds it with addToBackStack.
                        DialogHelper.getInstance(AuthFragment.this.getActivity()).showLoadingMessage(message);
                        fragmentManager.popBackStack();
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        // Passes the found id and the registration time to the result screen.
                        IdCompleteBase idCompleteBase = IdCompleteBase.newInstance(loginMember.getMb_Id(), loginMember.getRegist_dttm());
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // 이전 프래그먼트로 돌아가지 않게 stack을 초기화 시킵니다.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, idCompleteBase, null);
                        transaction.commit();
                    }
                };
            }else if(authMode == 3){
                new ApiResponseHandler(getActivity() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.getActivity()).showLoadingMessage(message);
                        fragmentManager.popBackStack();
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        // Passes the member index, the password token and the id to the
                        // password-change screen.
                        PwChangeBase pwChangeBase = PwChangeBase.newInstance(loginMember.getIdx(), loginMember.getPwToken(), loginMember.getMb_Id());
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // 이전 프래그먼트로 돌아가지 않게 stack을 초기화 시킵니다.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, pwChangeBase, null);
                        transaction.commit();
                    }
                };
            } else if (authMode == 4) {
                new ApiResponseHandler(getActivity() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.getActivity()).showMessage(message, new PopupDialog.PopupButtonListener() {
                            @Override
                            public void onButtonClick(View v) {
                                AuthFragment.this.getActivity().finish();
                            }
                        });
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        Log.v("test" , loginMember.getMb_phone());
                        DialogHelper.getInstance(AuthFragment.this.getActivity())
                                .showMessage("전화번호가 변경되었습니다.",
                                        new PopupDialog.PopupButtonListener() {
                                            @Override
                                            public void onButtonClick(View v) {
                                                // The global member's phone is replaced with the
                                                // encrypted phone from the response only after the
                                                // user confirms the dialog; the activity then
                                                // closes.
                                                Member member = WsApplication.getMember();
                                                member.setMb_phone(loginMember.getPhoneEncrypt());
                                                WsApplication.member = member;
                                                AuthFragment.this.getActivity().finish();
                                            }
                                        });
                    }
                };
            } else if (authMode == 5) {
                new ApiResponseHandler(getActivity() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.getActivity()).showLoadingMessage(message);
                        fragmentManager.popBackStack();
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        // On success, mode 5 simply returns to the previous back-stack entry.
                        fragmentManager.popBackStack();
                    }
                };
            }
        }
    };

    /**
     * Appends the path for authMode to baseUrl. Mode 4 also adds the saved user_id preference as
     * an id query parameter, joined with ? or & depending on whether a query already exists. For
     * example, a prefix ending in auth/ becomes auth/member?id=abc for a stored id abc.
     */
    public final void applyAuthPath(int authMode){
        switch (authMode){
            case 1 : baseUrl = this.baseUrl + memberPath;
                break;
            case 2 : baseUrl = this.baseUrl + findIdPath;
                break;
            case 3 : baseUrl = this.baseUrl + findPwPath;
                break;
            case 4 :
                baseUrl = this.baseUrl + memberPath;
                getActivity();
                // This local variable shadows the userId field, so mode 4 takes the id from stored
                // preferences and not from the fragment argument.
                String userId = PrefUtil.getPreference("user_id");
                if(!baseUrl.contains("?")) {
                    baseUrl += "?id="+userId;
                }else{
                    baseUrl += "&id="+userId;
                }
                break;
            case 5 : baseUrl = this.baseUrl + parentPath;
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // messageHandler already exists here because field initializers run at construction.
        // getActivity() must be non-null, which holds once the fragment is attached.
        jsBridge = new ApiRequester(getActivity() , this.messageHandler);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
