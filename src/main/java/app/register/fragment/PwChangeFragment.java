/*
 * Runs the new-password form. onCreate copies idx, pwToken and mId from the arguments and creates
 * the presenter. onViewCreated then triggers onViewChanged, which binds the fields, shows the
 * member id and attaches listeners. Each edit in either password field restyles the submit button
 * through updateSubmitButton. A submit click validates the two fields and, only when every check
 * passes, hands memberIdx and pwToken to presenter.passwdChangeUpdate. onDestroyView drops the
 * view references so that internalFindViewById returns null afterwards.
 */
package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;

import app.exam.widget.DialogHelper;
import app.join.register.RegisterPresenter;
import common.util.data.PrefUtil;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class PwChangeFragment
    extends PwChangeBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as a listener from onCreate on; notifyViewChanged in onViewCreated calls
     * onViewChanged with this fragment.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    public View rootView_;

    public PwChangeFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Inflated without attaching to the container; the fragment manager attaches the
            // returned view.
            rootView_ = inflater.inflate(R.layout.fragment_pw_change, container, false);
        }
        return rootView_;
    }

    /**
     * Reads the fragment arguments and creates the presenter while this fragment
     * is registered for view callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewBinder is made the static current notifier so the following registration goes into
        // it; the previous notifier is restored as the last step.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args!= null) {
            // Each key is read only if it is present, so a missing key leaves its field null.
            if (args.containsKey("idx")) {
                memberIdx = args.getString("idx");
            }
            if (args.containsKey("pwToken")) {
                pwToken = args.getString("pwToken");
            }
            if (args.containsKey("mId")) {
                memberId = args.getString("mId");
            }
        }
        FragmentActivity activity = getActivity();
        // The presenter has to exist before the submit click can call passwdChangeUpdate on it.
        presenter = new RegisterPresenter(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        userIdView = null;
        newPwView = null;
        newPwAgainView = null;
        submitButton = null;
    }

    public static PwChangeBuilder newBuilder() {
        return new PwChangeBuilder();
    }

    /**
     * Binds the views and listeners once the layout is available.
     */
    @Override
    public void onViewChanged(HasViews receivedHasViews) {
        // These lookups go through internalFindViewById, so they return null before inflation or
        // after onDestroyView.
        userIdView = receivedHasViews.internalFindViewById(R.id.userId);
        newPwView = receivedHasViews.internalFindViewById(R.id.newPw);
        newPwAgainView = receivedHasViews.internalFindViewById(R.id.newPwAgain);
        submitButton = receivedHasViews.internalFindViewById(R.id.pwChange);
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Checks run in order and stop at the first failure, so only one message
                    // appears: empty password, rejected by isValidPassword, empty confirmation, then mismatch.
                    DialogHelper dialogHelper = DialogHelper
                            .getInstance(getActivity());
                    // Stays true only if no branch below reports a problem. For example, if the
                    // new password is filled in and accepted by isValidPassword but the
                    // confirmation is empty, the re-enter message is shown and the presenter is
                    // skipped. If isValidPassword rejects the new password, pwValueChkPop is shown
                    // instead and the confirmation is never checked.
                    boolean result = true;
                    if (newPwView.getText().toString().length() == 0) {
                        dialogHelper.showLoadingMessage("새 비밀번호를 입력하세요.");
                        result = false;
                    } else if (!PrefUtil.isValidPassword(newPwView.getText().toString())) {
                        dialogHelper.showLoadingMessage(getResources().getString(
                                R.string.pwValueChkPop));
                        result = false;
                    } else if (newPwAgainView.getText().toString().length() == 0) {
                        dialogHelper.showLoadingMessage("새 비밀번호를 한번더 입력해 주세요.");
                        result = false;
                    } else if (!newPwView.getText().toString().equals(newPwAgainView.getText().toString())) {
                        dialogHelper.showLoadingMessage("새 비밀번호가 일치하지 않습니다.");
                        result = false;
                    }

                    // Only the index and token are passed; the presenter was created with this
                    // fragment as its view.
                    if (result)
                        presenter.passwdChangeUpdate(memberIdx, pwToken);
                }

            }
            );
        }
        // This is the same view as newPwView, looked up again so the watcher can be attached.
        TextView textView = receivedHasViews.internalFindViewById(R.id.newPw);
        if (textView!= null) {
            textView.addTextChangedListener(new android.text.TextWatcher() {


                @Override
                public void afterTextChanged(android.text.Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Fires on every keystroke, so the button style follows the current lengths of
                    // both fields.
                    updateSubmitButton();
                }

            }
            );
        }
        TextView textView_newPwAgain = receivedHasViews.internalFindViewById(R.id.newPwAgain);
        if (textView_newPwAgain!= null) {
            textView_newPwAgain.addTextChangedListener(new android.text.TextWatcher() {


                @Override
                public void afterTextChanged(android.text.Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    updateSubmitButton();
                }

            }
            );
        }
        // Shows the member id read from the mId argument.
        userIdView.setText(memberId);
    }

    /**
     * Looks up a view by id in the inflated layout; returns null while there is no layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    /**
     * Another way to build the fragment: build() applies whatever arguments were put into args,
     * but unlike PwChangeBase.newInstance it does not set lastInstance.
     */
    public static class PwChangeBuilder
        extends FragmentBuilder<PwChangeBuilder, PwChangeBase>
    {
        @Override
        public PwChangeBase build() {
            PwChangeFragment fragment = new PwChangeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
