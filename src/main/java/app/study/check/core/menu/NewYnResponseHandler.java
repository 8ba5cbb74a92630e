/*
 * On success the reply JSON goes to the host activity's menuFragment, which sets each new mark. On
 * error the server's retMessage is shown as a short toast.
 */
package app.study.check.core.menu;

import android.widget.Toast;

import app.response.ApiResponseHandler;

import kr.co.alvavex.study_check.base.BaseMainActivity;

/**
 * The answer of /ws/api/check/newYn: the menu marks the rows it says have something new.
 */
public class NewYnResponseHandler extends ApiResponseHandler {
    public NewYnResponseHandler(BaseMainActivity.NewYnChecker checker, BaseMainActivity activity, String response, String tag) {
        super(activity, response, tag);
    }

    @Override
    public void showError(String retCode, String retMessage) {
        Toast.makeText(context, retMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * context is cast to BaseMainActivity, and that activity's menuFragment must already have its
     * view.
     */
    @Override
    public void onSuccess(String responseJson, String retCode) {
        ((BaseMainActivity) context).menuFragment.showNewMarks(responseJson);
    }
}
