/*
 * Holds the fields of a password-change form: the current, new and confirming password inputs, a
 * submit button and a presenter, plus a static tag and an instance slot.
 */
package app.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.account.AccountMessageHandler;

public class PwModifyFragment extends Fragment {
    public static String                        TAG = "MyinfoPwModifyFragment";

    public        EditText              passwordInput;
    public        EditText              newPasswordInput;
    public        EditText              confirmPasswordInput;
    public        Button                submitButton;

    public static PwModifyFragment      instance;
    public        AccountMessageHandler presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds nothing beyond the base lifecycle step.
        super.onActivityCreated(savedInstanceState);
    }
}
