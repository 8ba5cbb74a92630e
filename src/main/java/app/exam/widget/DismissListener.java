/*
 * Shared click listener that only dismisses the dialog whose button was pressed; the private
 * constructor makes INSTANCE the only object.
 */
package app.exam.widget;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int paramInt) {
        dialogInterface.dismiss();
    }


    private DismissListener() {
    }
}
