/*
 * Registration form for name, id, password, phone and school, reading and writing the shared
 * Member held by WsApplication. onActivityCreated labels the submit button, takes the global
 * member and attaches RadioCheckListener, which edits that same member and schoolButton. onResume
 * refills the name and school from the member each time the screen comes back. updateSubmitButton
 * changes the submit background according to whether all required fields are filled.
 */
package app.register.fragment;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.join.register.RegisterHandler;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.login.Dao.Member;

public class SchoolInfoFragment extends Fragment {

    // [Start presenter ]
    public EditText idInput;
    public EditText passwordInput;
    public EditText phoneInput;
    public Button schoolButton;
    public EditText nameInput;
    public EditText passwordCheckInput;
    public RadioGroup typeGroup;
    public Button submitButton;
    public RegisterHandler presenter;
    // [End presenter ]

    public Member member;

    /**
     * Returns a RegisterMainFragment made with the builder's arguments rather than a plain
     * SchoolInfoFragment, and records it in lastInstance.
     */
    public static SchoolInfoFragment newInstance() {
        RegisterMainFragment.Builder builder = RegisterMainFragment.createBuilder();
        RegisterMainFragment fragment = new RegisterMainFragment();
        fragment.setArguments(builder.args());
        lastInstance = fragment;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        submitButton.setText("회원가입");
        // member must be set here, because onResume runs later and dereferences it, and radio
        // changes write to it.
        member = WsApplication.getMember();
        typeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        // Requests the soft keyboard each time the screen resumes.
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        nameInput.setText(member.getMb_name());
        // getSchoolName() must be non-null. The grade is one-based, so a grade of 3 shows
        // gradeList_2[2] after the school name; a grade of 0 or a non-number would throw.
        if(!member.getSchoolName().isEmpty()){
            CharSequence[] gradeArray = getActivity().getResources().getTextArray(R.array.gradeList_2);
            schoolButton.setText(String.format("%s / %s", member.getSchoolName(), gradeArray[Integer.parseInt(member.getSchGrade())-1]));
        }
    }

    public void updateSubmitButton() {
        // length() <= 0 means the field is empty. The button gets btn_default while any of id,
        // password, phone, school text or password check is empty, and gets btn_selector only when
        // all five have text. The name field is not checked.
        if (idInput.length() <= 0 || passwordInput.length() <= 0 || phoneInput.length() <= 0 || schoolButton.getText().length() <= 0 || passwordCheckInput.length() <= 0) {
            this.submitButton.setBackgroundResource(R.drawable.btn_default);
        } else {
            this.submitButton.setBackgroundResource(R.drawable.btn_selector);
        }
    }

    /**
     * Static, so it holds the last fragment newInstance created for the whole process.
     */
    public static SchoolInfoFragment lastInstance;
}
