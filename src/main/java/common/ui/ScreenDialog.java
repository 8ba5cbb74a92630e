package common.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the school list screen, a fragment shown in the activity's fragment container.
 */
public class ScreenDialog extends Fragment {
}
