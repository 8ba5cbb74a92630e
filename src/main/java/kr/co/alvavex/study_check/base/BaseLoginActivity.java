package kr.co.alvavex.study_check.base;

import android.app.Activity;

/**
 * 로그인 관련 기본 화면
 */
public class BaseLoginActivity extends Activity {
    public BaseLoginActivity() {
        super();
    }
}
