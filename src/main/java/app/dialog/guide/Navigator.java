/*
 * navigate reads the preference whose key is the screen's enum name. The store gives "NULL" only
 * for a key that was never written, and that means the guide is due. show then writes "Y" under
 * that key before it shows the Screen dialog, so the guide counts as seen even if it is closed at
 * once. Building a Navigator directly and calling show skips the check and can pass a close
 * listener.
 */
package app.dialog.guide;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import common.util.data.PrefUtil;

/**
 * Shows a screen's help guide once: the preference named after the screen remembers it.
 */
public class Navigator {
    public static Navigator current;

    public final FragmentActivity activity;
    public final Screen.ScreenName screen;
    public final Screen.Listener listener;

    public Navigator(FragmentActivity activity, Screen.ScreenName screen, Screen.Listener listener) {
        this.activity = activity;
        this.screen = screen;
        this.listener = listener;
    }

    public static boolean shouldShowHelp(Context context, Screen.ScreenName screen) {
        return PrefUtil.getPreference("" + screen).equals("NULL");
    }

    public static void navigate(FragmentActivity activity, Screen.ScreenName screen) {
        if (shouldShowHelp(activity, screen)) {
            new Navigator(activity, screen, null).show();
        }
    }

    public void show() {
        PrefUtil.setPreference(activity, "" + screen, "Y");
        Screen dialog = Screen.newInstance(screen);
        dialog.listener = listener;
        // The enum name also serves as the fragment tag, for example HELP_EXAM, so the guide can
        // be looked up by it.
        dialog.show(activity.getSupportFragmentManager(), "" + screen);
    }
}
