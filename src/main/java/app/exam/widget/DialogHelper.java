/*
 * Shows the app's dialogs. Static methods manage one shared progress or retry dialog held in the
 * static dialog field, and instance methods show list, grade and PopupDialog message boxes on
 * dialogContext. getInstance records the context on every call but creates the singleton, a plain
 * Dialog and the LayoutInflater only on the first call, so inflater stays tied to the first
 * context. showLoading inflates a fresh animated progress view and hands it to showProgress, and
 * dismissLoading hides whatever the shared field holds. Every instance method first returns
 * without showing anything if isContextInvalid rejects dialogContext.
 */
package app.exam.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.dialog.PopupDialog;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;

public class DialogHelper {
    public static View progressView;
    public static Dialog dialog;

    public static DialogHelper instance;
    public static Context dialogContext;

    /**
     * A non-Activity context such as the application counts as valid; only null or an Activity
     * that is finishing is rejected.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null)
            return true;

        if ((context instanceof Activity) && ((Activity) context).isFinishing())
            return true;

        return false;
    }

    public PopupDialog currentDialog = null;
    public static LayoutInflater inflater;

    /**
     * progressView must already be inflated, as showLoading does first; each call replaces the
     * shared dialog reference, and setCancelable(false) keeps the back key from closing it.
     */
    public static void showProgress(Activity activity){
        dialog = new Dialog(activity, R.style.NewDialog);
        dialog.setCancelable(false);
        dialog.addContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
    public static void showRetryDialog(Activity activity, DialogInterface.OnClickListener retryListener) {
        if (activity == null || (activity != null && activity.isFinishing())) {
            return;
        }

        // The positive button runs retryListener and the negative one closes through
        // DismissListener.INSTANCE; the shared field now holds this AlertDialog, which showLoading
        // leaves on screen.
        dialog = (new android.app.AlertDialog.Builder(activity)).setCancelable(false)
                .setPositiveButton("재시도", retryListener)
                .setNegativeButton("닫기", DismissListener.INSTANCE)
                .setMessage(activity.getResources().getString(R.string.networkErrorText))
                .create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    public static DialogHelper getInstance(Context context) {
        dialogContext = context;
        if(instance == null) {
            instance = new DialogHelper();
            // This Dialog only gives the shared field a starting value; showLoading and
            // showRetryDialog replace it with their own.
            dialog = new Dialog(dialogContext);
            inflater = LayoutInflater.from(context);
        }

        return instance;
    }

    public static void showLoading(Activity activity) {
        if (activity == null || (activity != null && activity.isFinishing())) {
            return;
        }
        try {
            if (dialog != null) {

                // A loading dialog still on screen is dismissed before its reference is cleared. A
                // retry dialog stays for its own buttons.
                if (!(dialog instanceof AlertDialog))
                    dismissLoading();
                dialog = null;
            }
            // A new view is inflated each time because a View can belong to only one parent, and
            // the previous one is still inside the old dialog. inflater is set only by
            // getInstance, so without that call the exception is caught here and no dialog
            // appears.
            progressView = inflater.inflate(R.layout.progress, null, false);
            ImageView progressImage = progressView.findViewById(R.id.progress);
            // The progress layout's image background must be an AnimationDrawable; any other
            // drawable throws here, the catch swallows it and no dialog is shown.
            AnimationDrawable progress = (AnimationDrawable) progressImage.getBackground();
            progress.start();

            DialogHelper.showProgress(activity);

        } catch (Exception e) {
        }

    }

    /**
     * Dismisses whatever the shared field holds, including a retry dialog, and leaves the
     * reference set; showLoading is what clears it.
     */
    public static void dismissLoading() {
        try {
            if (dialog == null) {
                return;
            }
            if(dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {

        }

    }

    public void showListDialog(String title, ArrayList<String> items, DialogInterface.OnClickListener onClickListener) {
        if (isContextInvalid(dialogContext))
            return;

        try {
            // AlertDialog.Builder.setItems takes an array, so the list is copied; the listener's
            // which argument is the item's index in items, and a null list ends in the empty
            // catch.
            String[] array = new String[items.size()];

            items.toArray(array);
            new AlertDialog.Builder(dialogContext)
                    .setTitle(title)
                    .setItems(array, onClickListener)
                    .create()
                    .show();
        } catch (Exception e) {

        }
    }

    /**
     * The grade list of a school; which is the zero-based grade picked.
     */
    public void showGradeSelectDialog(int arrayRes, DialogInterface.OnClickListener onClickListener) {
        if (isContextInvalid(dialogContext))
            return;

        // Unlike the other show methods this one has no try block, so an exception from the
        // builder reaches the caller.
        new AlertDialog.Builder(dialogContext)
                .setItems(arrayRes, onClickListener)
                .create()
                .show();
    }

    public void showLoadingMessage(String msg) {
        if (isContextInvalid(dialogContext))
            return;

        try {
            // currentDialog is overwritten without dismissing any popup it held before.
            currentDialog = PopupDialog.newInstance(dialogContext);
            currentDialog.setMessage(msg);
            currentDialog.setCancelable(false);
            currentDialog.show();
        } catch (Exception e) {

        }
    }

    public void showMessage(String msg, PopupDialog.PopupButtonListener listener) {
        if (isContextInvalid(dialogContext))
            return;

        try {
            currentDialog = PopupDialog.newInstance(dialogContext);
            currentDialog.setMessage(msg);
            currentDialog.setOkListener(listener);
            currentDialog.setCancelable(false);
            currentDialog.show();
        } catch (Exception e) {

        }
    }

    public void showMessageWithButtons(String msg, PopupDialog.PopupButtonListener okListener, PopupDialog.PopupButtonListener cancelListener) {
        if (isContextInvalid(dialogContext))
            return;

        try {
            currentDialog = PopupDialog.newInstance(dialogContext);
            currentDialog.setMessage(msg);
            currentDialog.setOkListener(okListener);
            currentDialog.enableCancel();
            currentDialog.setCancelListener(cancelListener);
            currentDialog.setCancelable(false);
            currentDialog.show();
        } catch (Exception e) {

        }
    }

    public void showCancelableMessage(String msg, PopupDialog.PopupButtonListener okListener, PopupDialog.PopupButtonListener cancelListener) {
        if (isContextInvalid(dialogContext))
            return;

        try {
            currentDialog = PopupDialog.newInstance(dialogContext);
            currentDialog.setMessage(msg);
            currentDialog.setOkListener(okListener);
            currentDialog.enableCancel();
            currentDialog.setCancelListener(cancelListener);
            // The only difference from showMessageWithButtons is setCancelable(true), which lets
            // the popup be closed without either button.
            currentDialog.setCancelable(true);
            currentDialog.show();
        } catch (Exception e) {

        }
    }

    public void showTitledMessage(String okMsg, String cancelMsg, String msg,
                                  PopupDialog.PopupButtonListener okListener, PopupDialog.PopupButtonListener cancelListener) {
        if (isContextInvalid(dialogContext))
            return;

        try {
            // Kept in a local rather than currentDialog, so currentDialog still refers to the
            // previous popup.
            PopupDialog popupDialog = PopupDialog.newInstance(dialogContext);
            popupDialog.setMessage(msg);
            popupDialog.setOkBtnText(okMsg);
            popupDialog.setCancelBtnText(cancelMsg);
            popupDialog.setOkListener(okListener);
            popupDialog.enableCancel();
            popupDialog.setCancelListener(cancelListener);
            popupDialog.setCancelable(false);
            popupDialog.show();
        } catch (Exception e) {

        }
    }

}
