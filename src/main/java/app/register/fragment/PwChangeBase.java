/*
 * Creates the password-change fragment with the member index, token and member id as arguments,
 * and keeps the latest instance in lastInstance. It also holds the view and argument fields that
 * the subclass fills, plus the rule for styling the submit button.
 */
package app.register.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.join.register.RegisterHandler;

import kr.co.alvavex.study_check.R;

public class PwChangeBase extends Fragment {
    public static PwChangeBase lastInstance;

    /**
     * The order matters: memberIdx is stored as "idx", pwToken as "pwToken" and memberId as "mId".
     * PwChangeFragment.onCreate reads these keys.
     */
    public static PwChangeBase newInstance(String memberIdx, String pwToken, String memberId) {
        PwChangeFragment.PwChangeBuilder builder = PwChangeFragment.newBuilder();
        builder.args().putString("idx", memberIdx);
        builder.args().putString("pwToken", pwToken);
        builder.args().putString("mId", memberId);
        PwChangeFragment fragment = new PwChangeFragment();
        fragment.setArguments(builder.args());
        lastInstance = fragment;
        return fragment;
    }

    public RegisterHandler presenter;

    public TextView userIdView;
    public EditText newPwView;
    public EditText newPwAgainView;
    public String memberIdx;
    public String pwToken;
    public String memberId;
    public Button submitButton;

    /**
     * Styles the submit button as active only while both password fields hold at least one
     * character; the click handler still validates, so this is visual only.
     */
    public void updateSubmitButton() {
        if(newPwView.length()>0&&newPwAgainView.length()>0)
        submitButton.setBackgroundResource(R.drawable.btn_selector);
        else submitButton.setBackgroundResource(R.drawable.btn_default);
    }

}
