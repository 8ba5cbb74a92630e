/*
 * Shows a title-less popup with ok and cancel buttons, configured by setter calls made before the
 * first show; onCreate reads those fields once and applies them to the inflated layout. Both
 * buttons first get a plain dismiss handler. A PopupButtonListener that has been given this dialog
 * replaces it, so its callback runs and then the popup closes. newInstance also records the dialog
 * in the static instance field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import kr.co.alvavex.study_check.R;

public class PopupDialog extends Dialog {
    public String message;
    public Button okButton;
    public PopupButtonListener okListener;
    public Button cancelButton;
    public PopupButtonListener cancelListener;
    /**
     * Cancel keeps the visibility the layout gives it unless this is true or a cancel text is set.
     */
    public boolean showCancel = false;
    public String okText;
    public String cancelText;

    /**
     * Holds the dialog last made by newInstance().
     */
    public static PopupDialog instance;

    /**
     * Calling the constructor directly leaves instance unchanged; only newInstance updates it.
     */
    public PopupDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static PopupDialog newInstance(Context context) {
        instance = new PopupDialog(context);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup);

        TextView titleView = findViewById(R.id.title);
        TextView subContentView = findViewById(R.id.sub_content);
        okButton = findViewById(R.id.ok);
        cancelButton = findViewById(R.id.cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With a null message the sub content view keeps its layout visibility and text.
        if (message != null) {
            subContentView.setVisibility(View.VISIBLE);
            subContentView.setText(message);
        }
        // A custom listener replaces the default dismiss. PopupButtonListener dismisses this
        // popup.
        if (okListener != null) {
            okListener.dialog = this;
            okButton.setOnClickListener(okListener);
        }
        if (showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (cancelListener != null) {
            cancelListener.dialog = this;
            cancelButton.setOnClickListener(cancelListener);
        }
        // Setting a text also forces its button visible, so setCancelBtnText alone is enough to
        // show cancel.
        if (okText != null) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(okText);
        }
        if (cancelText != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
    }

    /**
     * The setters only store values. Called after the dialog's onCreate has run, they change
     * nothing on screen.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkListener(PopupButtonListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(PopupButtonListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void enableCancel() {
        showCancel = true;
    }

    public void setOkBtnText(String okText) {
        this.okText = okText;
    }

    public void setCancelBtnText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Subclasses put their action in onButtonClick, and onClick dismisses the popup afterwards.
     * dialog is filled in by PopupDialog.onCreate and is null until then, so install the listener
     * through setOkListener or setCancelListener.
     */
    public abstract static class PopupButtonListener implements View.OnClickListener {
        public PopupDialog dialog;

        @Override
        public void onClick(View v) {
            onButtonClick(v);
            dialog.dismiss();
        }

        public abstract void onButtonClick(View v);
    }
}
