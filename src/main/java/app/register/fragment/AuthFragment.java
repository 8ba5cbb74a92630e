package app.register.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import d.b.a.b.e.m.k_2;
import d.b.a.b.e.m.l.a;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.login.Dao.Member;

public class AuthFragment extends c.h.a.b_2 {

    // [Start main_layout ]
    public WebView webView;
    public ApiRequester jsBridge;
    public LinearLayout loadingLayout;
    // [End main_layout ]

    //프래그먼트에서 넘어옵니다.
    public int authMode;
    public String userId;

    public String baseUrl = "http://dev-api.example/join/auth/";
    public String memberPath = "member";
    public String findIdPath = "findId";
    public String findPwPath = "findPw";
    public String parentPath = "parent";
    public c.h.a.h_2 fragmentManager;

    public static AuthFragment newInstance(int mType, String user_id) {
        k.a.a.a.a builder = AuthFragmentView.newBuilder();
        builder.a.putInt("mType", mType);
        builder.a.putString("user_id", user_id);
        AuthFragment fragment = new AuthFragmentView();
        fragment.i0(builder.a);
        if(mType == 5) {
            fragment.t0(1, android.R.style.Theme_NoTitleBar);
        }
        return fragment;
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        try {
            webView.addJavascriptInterface(jsBridge, "android");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            if(authMode == 1) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            //authMode에 따라 baseUrl 수정
            int mode = this.authMode;
            k_2.o(userId);
            applyAuthPath(mode);

            //baseURL을 reload합니다.
            webView.loadUrl(baseUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    //show loading.
                    DialogHelper.showLoading(s());
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //dismiss loading.
                    DialogHelper.dismissLoading();
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    DialogHelper.getInstance(s())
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
            k_2.q(e);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            //1. dismiss loading (API 서버 응답 수신 시, 로딩창을 제거한다)
            DialogHelper.dismissLoading();

            //2. 응답결과를 Bean에 매핑
            final Member loginMember = (Member) a.s0(msg.obj, Member.class);

            if (authMode == 1) {

                new ApiResponseHandler(s() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.s()).showMessage(message, new PopupDialog.PopupButtonListener() {
                            @Override
                            public void onButtonClick(View v) {
                                AuthFragment.this.s().finish();
                            }
                        });
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        WsApplication.member = loginMember;
                        SchoolInfoFragment schoolInfoFragment = SchoolInfoFragment.newInstance();
                        fragmentManager.f(null, 1); // 이전 프래그먼트로 돌아가지 않게 stack을 초기화 시킵니다.
                        c.h.a.o transaction = new c.h.a.a((c.h.a.i_2) fragmentManager);
                        transaction.f(R.id.fragmentContainer, schoolInfoFragment, null);
                        transaction.d();
                    }
                };
            }else if(authMode == 2){
                new ApiResponseHandler(s() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.s()).showLoadingMessage(message);
                        fragmentManager.e();
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        IdCompleteBase idCompleteBase = IdCompleteBase.newInstance(loginMember.getMb_Id(), loginMember.getRegist_dttm());
                        fragmentManager.f(null, 1); // 이전 프래그먼트로 돌아가지 않게 stack을 초기화 시킵니다.
                        c.h.a.o transaction = new c.h.a.a((c.h.a.i_2) fragmentManager);
                        transaction.f(R.id.fragmentContainer, idCompleteBase, null);
                        transaction.d();
                    }
                };
            }else if(authMode == 3){
                new ApiResponseHandler(s() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.s()).showLoadingMessage(message);
                        fragmentManager.e();
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        PwChangeBase pwChangeBase = PwChangeBase.newInstance(loginMember.getIdx(), loginMember.getPwToken(), loginMember.getMb_Id());
                        fragmentManager.f(null, 1); // 이전 프래그먼트로 돌아가지 않게 stack을 초기화 시킵니다.
                        c.h.a.o transaction = new c.h.a.a((c.h.a.i_2) fragmentManager);
                        transaction.f(R.id.fragmentContainer, pwChangeBase, null);
                        transaction.d();
                    }
                };
            } else if (authMode == 4) {
                new ApiResponseHandler(s() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.s()).showMessage(message, new PopupDialog.PopupButtonListener() {
                            @Override
                            public void onButtonClick(View v) {
                                AuthFragment.this.s().finish();
                            }
                        });
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        Log.v("test" , loginMember.getMb_phone());
                        DialogHelper.getInstance(AuthFragment.this.s())
                                .showMessage("전화번호가 변경되었습니다.",
                                        new PopupDialog.PopupButtonListener() {
                                            @Override
                                            public void onButtonClick(View v) {
                                                Member member = WsApplication.getMember();
                                                member.setMb_phone(loginMember.getMb_phone());
                                                WsApplication.member = member;
                                                AuthFragment.this.s().finish();
                                            }
                                        });
                    }
                };
            } else if (authMode == 5) {
                new ApiResponseHandler(s() , msg.obj.toString() , "auth_callback") {
                    @Override
                    public void showError(String returnCode, String message) {
                        DialogHelper.getInstance(AuthFragment.this.s()).showLoadingMessage(message);
                        fragmentManager.e();
                    }
                    @Override
                    public void onSuccess(String header, String body) {
                        fragmentManager.e();
                    }
                };
            }
        }
    };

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
                s();
                String userId = a.Y("user_id");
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
    public void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        jsBridge = new ApiRequester(s() , this.messageHandler);
        fragmentManager = s().q();
    }

    @Override
    public void O() {
        super.O();
    }
}
