/*
 * Holds the activity's NewYnChecker. Whichever dialog button this listener is attached to, a click
 * calls checkNewYn again, and the which argument is never read.
 */
package app.study.check.core.menu;

import android.content.DialogInterface;

import kr.co.alvavex.study_check.base.BaseMainActivity;

/**
 * The retry button of the network error dialog: asks for the new marks again.
 */
public class NewYnRetryListener implements DialogInterface.OnClickListener {
    public final BaseMainActivity.NewYnChecker checker;

    public NewYnRetryListener(BaseMainActivity.NewYnChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.checkNewYn();
    }
}
