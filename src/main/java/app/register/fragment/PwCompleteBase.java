/*
 * Creates the password-change completion screen as a PwCompleteFragment.
 */
package app.register.fragment;

import androidx.fragment.app.Fragment;

public class PwCompleteBase extends Fragment {
    public static PwCompleteBase newInstance() {
        return new PwCompleteFragment();
    }
}
