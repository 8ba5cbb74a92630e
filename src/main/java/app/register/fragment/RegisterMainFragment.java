/*
 * Runs the first sign-up screen: it inflates the form, binds its fields once the view exists,
 * validates the input on submit and passes encrypted values to the presenter. The flow is
 * onCreate, which registers this fragment with its own notifier; then onCreateView, which inflates
 * the layout; then onViewCreated, which fires onViewChanged to look up views and attach listeners.
 * The school button opens the school picker. Edits to the id, password, confirmation and school
 * fields refresh the submit button. Values that are not part of the form, such as the school code,
 * grade and type, come from the inherited member object.
 */
package app.register.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.join.register.RegisterHandler;
import app.join.register.RegisterPresenter;
import app.exam.widget.DialogHelper;
import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.register.SchoolActivity_;

/**
 * 회원 가입 첫 페이지
 */
public final class RegisterMainFragment extends SchoolInfoFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout and the only place internalFindViewById searches. It is null
     * before onCreateView and again after onDestroyView.
     */
    public View contentView;
    /**
     * Per-instance notifier. During onCreate it briefly becomes the global current notifier so
     * that this fragment is registered on it alone.
     */
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public RegisterMainFragment() {
        new HashMap<>();
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 뷰 바인딩이 끝나면 onViewChanged 가 호출되도록 리스너 등록
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null && args.containsKey("isParAuth")) {
            args.getString("isParAuth");
        }
        // The presenter is built before super.onCreate with this fragment as its view, so the
        // superclass and the later submit handler find it set.
        presenter = new RegisterPresenter(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before. Without this, registrations made later
        // by other components would land on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = null;
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(R.layout.fragment_register_main, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // The view references are dropped with the view. They are looked up again in onViewChanged
        // when a new view is created.
        nameInput = null;
        idInput = null;
        passwordInput = null;
        passwordCheckInput = null;
        phoneInput = null;
        schoolButton = null;
        submitButton = null;
        typeGroup = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls onViewChanged(this) through the notifier. It runs after onCreateView, so
        // contentView is already set when lookups begin.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById and yields null when the layout lacks the
        // id, which is why the listener blocks below are null-guarded.
        nameInput = hasViews.internalFindViewById(R.id.UserName);
        idInput = hasViews.internalFindViewById(R.id.EditUserId);
        passwordInput = hasViews.internalFindViewById(R.id.EditPasswd);
        passwordCheckInput = hasViews.internalFindViewById(R.id.EditPasswdAgin);
        phoneInput = hasViews.internalFindViewById(R.id.EditMobile);
        schoolButton = hasViews.internalFindViewById(R.id.EditSchool);
        submitButton = hasViews.internalFindViewById(R.id.BtnRegister);
        typeGroup = hasViews.internalFindViewById(R.id.MemberType);

        if(schoolButton != null) {
            schoolButton.setOnClickListener((View view) -> {
                // The picker activity gets type "register", so it knows the school is being chosen
                // during sign-up.
                Intent next = new Intent(getActivity().getApplicationContext(), SchoolActivity_.class);
                next.putExtra("type", "register");
                getActivity().startActivity(next);
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener((View view) -> {
                DialogHelper dialog = DialogHelper.getInstance(getActivity());
                // The checks form one else-if chain, so only the first failing rule shows its
                // message and submission stops. For example, a one-letter name reports the length
                // message and the id is never read.
                boolean validation = true;

                /* 이름 */
                if(nameInput.getText().toString().trim().length() == 0) {
                    validation = false;
                    dialog.showLoadingMessage("이름을 입력하세요.");
                }
                else if(nameInput.getText().toString().trim().length() < 2) {
                    validation = false;
                    dialog.showLoadingMessage("최소 2자 이상 입력하세요");
                }
                /* 아이디 */
                else if(idInput.getText().toString().trim().length() == 0) {
                    validation = false;
                    dialog.showLoadingMessage("아이디를 입력하세요.");
                }
                else {
                    String id = idInput.getText().toString().trim();
                    // The id must be 6 to 20 characters and contain at least one ASCII letter. The
                    // second pattern matches if any character is outside Hangul syllables, ASCII
                    // letters and digits. So "abc12" fails on length, "123456" fails for lack of a
                    // letter, "abc_12" fails on '_', and "홍길동abc" passes.
                    Matcher formatMatcher = Pattern.compile("^(?=.*[a-zA-Z]+).{6,20}$").matcher(id);
                    Matcher invalidCharMatcher = Pattern.compile(".*[^\uac00-\ud7a3a-zA-Z0-9].*").matcher(id);
                    if(! (formatMatcher.matches() && ! invalidCharMatcher.matches())) {
                        validation = false;
                        dialog.showLoadingMessage(getString(R.string.idValueChkPop));
                    }
                    /* 비밀번호 */
                    else if(passwordInput.getText().toString().trim().length() == 0) {
                        validation = false;
                        dialog.showLoadingMessage("비밀번호를 입력하세요.");
                    }
                    else if(passwordCheckInput.getText().toString().trim().length() == 0) {
                        validation = false;
                        dialog.showLoadingMessage("비밀번호를 한번더 입력해 주세요.");
                    }
                    else if(! PrefUtil.isValidPassword(passwordInput.getText().toString().trim())) {
                        validation = false;
                        dialog.showLoadingMessage(getString(R.string.pwValueChkPop));
                    }
                    else if(! passwordInput.getText().toString().trim().equals(passwordCheckInput.getText().toString().trim())) {
                        validation = false;
                        dialog.showLoadingMessage("비밀번호가 일치하지 않습니다.");
                    }
                    /* Type */
                    else if(typeGroup.getCheckedRadioButtonId() == View.NO_ID) {
                        validation = false;
                        dialog.showLoadingMessage("회원 유형을 선택해주세요.");
                    }
                    /* 학교 */
                    else if(schoolButton.getVisibility() == View.VISIBLE
                            && schoolButton.getText().toString().length() == 0) {
                        validation = false;
                        dialog.showLoadingMessage("학교를 선택해주세요.");
                    }
                }

                if(validation) {
                    HashMap<String, String> params;
                    // The id and password are sent trimmed, as the checks above read them.
                    try {
                        params = new HashMap<>();
                        // The name is encrypted as typed, without trimming, unlike the id and
                        // password below.
                        params.put("name", CryptoUtil.encrypt(nameInput.getText().toString()));
                        if(phoneInput.getText().toString().length() > 0) {
                            params.put("phoneNo", CryptoUtil.encrypt(phoneInput.getText().toString()));
                        } else {
                            // An empty phone number is sent as a plain empty string rather than
                            // being encrypted.
                            params.put("phoneNo", "");
                        }
                        params.put("id", CryptoUtil.encrypt(idInput.getText().toString().trim()));
                        // The password goes through PrefUtil.encrypt rather than
                        // CryptoUtil.encrypt.
                        params.put("pwd", PrefUtil.encrypt(passwordInput.getText().toString().trim()));
                        // The agreed terms versions are read from the static
                        // RegisterHandler.agreedTerms and sent unencrypted.
                        params.put("useVer", RegisterHandler.agreedTerms.getUse_ver());
                        params.put("privVer", RegisterHandler.agreedTerms.getPriv_ver());
                        // Of the member values, only the school code is encrypted. Grade and type
                        // are sent as they are.
                        params.put("schCd", CryptoUtil.encrypt(member.getSchCd()));
                        params.put("schGrade", member.getSchGrade());
                        params.put("type", member.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If any encryption step throws, the stack trace is printed and
                        // registerMember still runs, receiving null.
                        params = null;
                    }
                    presenter.registerMember(params);
                }
            });
        }

        if(idInput != null) {
            // The id, password, confirmation and school watchers all call updateSubmitButton on
            // every change. Name and phone edits do not trigger it.
            idInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        if(passwordInput != null) {
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) { }
            });
        }

        if(passwordCheckInput != null) {
            passwordCheckInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) { }
            });
        }

        if(schoolButton != null) {
            schoolButton.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) { }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        return view == null ? null : view.findViewById(id);
    }

    public static class Builder extends FragmentBuilder<Builder, SchoolInfoFragment> {
        @Override
        public SchoolInfoFragment build() {
            // build is declared to return SchoolInfoFragment but creates this subclass and
            // attaches the builder's accumulated arguments.
            RegisterMainFragment fragment = new RegisterMainFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
