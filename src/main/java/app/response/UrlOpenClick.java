/*
 * Dialog button that opens the stored URL with an ACTION_VIEW intent through the handler's
 * context, so the system picks a matching app. If no app can handle the URL, startActivity throws.
 */
package app.response;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.PopupDialog;

public class UrlOpenClick extends PopupDialog.PopupButtonListener {
    public final ApiResponseHandler owner;
    public final String url;
    public UrlOpenClick(ApiResponseHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }
    @Override
    public void onButtonClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        owner.context.startActivity(intent);
    }
}
