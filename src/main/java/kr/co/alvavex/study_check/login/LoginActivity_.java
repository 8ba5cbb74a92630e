/*
 * Binds the login screen's views and listeners through the androidannotations view notifier and
 * hands the activity to the presenter. In onCreate the presenter is created, and viewInjector is
 * made the current notifier while this activity registers as its listener. After
 * LoginActivity.onCreate the previous notifier is restored, and setContentView then inflates
 * fragment_login; its override calls notifyViewChanged, which runs onViewChanged. onViewChanged
 * assigns the four form fields, wires the register, find, auto-login and login clicks plus two
 * text watchers, and only then calls attachActivity.
 */
package kr.co.alvavex.study_check.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.register.RegisterActivity_;
import kr.co.alvavex.study_check.register.RegisterFindActivity_;

public final class LoginActivity_ extends kr.co.alvavex.study_check.login.LoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives the registration from onCreate and is notified by each setContentView override.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public LoginActivity_() {
        new HashMap<>();
    }

    /**
     * HasViews lookup that onViewChanged uses for every id; it searches this activity's current
     * views.
     */
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while viewInjector is the current notifier, so that
        // onViewChanged is called for this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginService = new app.login.presenter.LoginPresenterWithContext(this, null);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations elsewhere off viewInjector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only here, via the setContentView override. LoginActivity's onPause and
        // onResume use idInput, passwordInput and autoLoginBox, so they depend on this call having
        // run in onCreate.
        setContentView(R.layout.fragment_login);
    }

    /**
     * Each setContentView variant rebinds after inflating. A repeated call reassigns the fields
     * and click listeners and adds one more TextWatcher to each input, since
     * addTextChangedListener accumulates.
     */
    @Override
    public void setContentView(final int id) {
        super.setContentView(id);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final android.view.View view, final android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final android.view.View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        {
            // The casts assume the layout's view types; a different widget type under one of these
            // ids throws ClassCastException here.
            final View _view = hasViews.internalFindViewById(R.id.member_id);
            this.idInput = ((android.widget.EditText) _view);
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.member_passwd);
            this.passwordInput = ((android.widget.EditText) _view);
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.auto_login);
            this.autoLoginBox = ((android.widget.CheckBox) _view);
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.btn_login);
            this.loginButton = ((android.widget.Button) _view);
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.txt_register);
            // A layout without this id simply gets no listener.
            if (_view != null) {
                _view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        startActivity(new Intent(LoginActivity_.this, RegisterActivity_.class));
                    }

                });
            }
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.txt_find);
            if (_view != null) {
                _view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        startActivity(new Intent(LoginActivity_.this, RegisterFindActivity_.class));
                    }

                });
            }
        }
        {
            final View _view = this.autoLoginBox;
            if (_view != null) {
                _view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // By the time onClick runs the box has already toggled, so isChecked is
                        // the new state: checking writes "Y" and unchecking writes "N".
                        if (((CheckBox) view).isChecked()) {
                            PrefUtil.setPreference(getApplicationContext(), "autoLogin", "Y");
                        } else {
                            PrefUtil.setPreference(getApplicationContext(), "autoLogin", "N");
                        }
                    }

                });
            }
        }
        {
            final View _view = this.loginButton;
            if (_view != null) {
                _view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // The id is checked before the password, so only one toast appears when
                        // both are empty.
                        if (idInput.getText().toString().equals("")) {
                            android.widget.Toast.makeText(LoginActivity_.this, "\uc544\uc774\ub514\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.", android.widget.Toast.LENGTH_SHORT).show();
                        } else if (passwordInput.getText().toString().equals("")) {
                            android.widget.Toast.makeText(LoginActivity_.this, "\ube44\ubc00\ubc88\ud638\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            // Any exception from preparing the values or from login goes to CryptoUtil.logError,
                            // and the click has no further effect.
                            try {
                                // The id and the password go through different helpers,
                                // CryptoUtil.encrypt and PrefUtil.encrypt, so the presenter
                                // receives both already encoded.
                                final String user_id = CryptoUtil.encrypt(idInput.getText().toString());
                                final String user_password = PrefUtil.encrypt(passwordInput.getText().toString());
                                loginService.login(user_id, user_password);
                            } catch (Exception ex) {
                                CryptoUtil.logError(ex);
                            }
                        }
                    }

                });
            }
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.member_id);
            if (_view != null) {
                ((TextView) _view).addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(java.lang.CharSequence sequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(java.lang.CharSequence sequence, int start, int before, int count) {
                        // Example: typing "a" with an empty password activates idInput, but
                        // updateLoginButton still picks btn_default. Once the password gets a
                        // character, the button switches to btn_selector.
                        if (sequence.length() > 0) {
                            idInput.setActivated(true);
                        } else {
                            idInput.setActivated(false);
                        }
                        updateLoginButton();
                    }

                    @Override
                    public void afterTextChanged(android.text.Editable editable) {
                    }

                });
            }
        }
        {
            final View _view = hasViews.internalFindViewById(R.id.member_passwd);
            if (_view != null) {
                ((TextView) _view).addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(java.lang.CharSequence sequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(java.lang.CharSequence sequence, int start, int before, int count) {
                        // Mirrors the id watcher; updateLoginButton reads both fields, which are
                        // already bound above.
                        if (sequence.length() > 0) {
                            passwordInput.setActivated(true);
                        } else {
                            passwordInput.setActivated(false);
                        }
                        updateLoginButton();
                    }

                    @Override
                    public void afterTextChanged(android.text.Editable editable) {
                    }

                });
            }
        }
        // Called last, after every field and listener exists, so the presenter is attached to a
        // fully bound activity.
        this.loginService.attachActivity(this);
    }

}
