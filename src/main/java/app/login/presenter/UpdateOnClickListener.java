package app.login.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.PopupDialog;

/**
 * The update dialog's update button: opens the app's download url.
 */
public class UpdateOnClickListener extends PopupDialog.PopupButtonListener {

	public final LoginPresenter presenter;
	public final String url;

	public UpdateOnClickListener(LoginPresenter presenter, String url) {
		this.presenter = presenter;
		this.url = url;
	}

	@Override
	public void onButtonClick(View v) {
		presenter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
