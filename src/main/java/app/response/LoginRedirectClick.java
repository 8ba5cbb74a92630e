/*
 * Dialog button that opens the login screen from the handler's context. CLEAR_TASK together with
 * NEW_TASK clears the current task, so login becomes the root of a fresh task and Back cannot
 * return to the earlier screens.
 */
package app.response;

import android.content.Intent;
import android.view.View;

import kr.co.alvavex.study_check.login.LoginActivity_;

import app.dialog.PopupDialog;

public class LoginRedirectClick extends PopupDialog.PopupButtonListener {
    public final ApiResponseHandler owner;
    public LoginRedirectClick(ApiResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        Intent intent = new Intent(this.owner.context, LoginActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
