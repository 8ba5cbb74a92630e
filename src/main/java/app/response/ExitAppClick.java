/*
 * Dialog button that ends the whole process with System.exit(0) when pressed; the owner argument
 * is not stored.
 */
package app.response;

import android.view.View;

import app.dialog.PopupDialog;

public class ExitAppClick extends PopupDialog.PopupButtonListener {
    public ExitAppClick(ApiResponseHandler owner) {
    }

    @Override
    public void onButtonClick(View view) {
        System.exit(0);
    }
}
