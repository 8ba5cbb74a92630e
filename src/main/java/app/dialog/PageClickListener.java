/*
 * Click handler bound to one page number that passes the number to the dialog's listener, then
 * dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class PageClickListener implements View.OnClickListener {
    public final MovePageDialog dialog;
    public final int page;

    public PageClickListener(MovePageDialog dialog, int page) {
        this.dialog = dialog;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // dialog.listener must be set before any click reaches here, or this throws
        // NullPointerException.
        dialog.listener.onPageSelected(page);
        dialog.dismiss();
    }
}
