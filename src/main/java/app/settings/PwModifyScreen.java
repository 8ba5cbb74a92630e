/*
 * Creation and binding happen in two steps. onCreate creates the MyInfoPresenter while this
 * fragment's BinderRegistry is current, so both the fragment and the presenter end up in that
 * registry. Once the layout is inflated, onViewCreated has the registry bind every listener
 * against this fragment, which serves as the ViewFinder through findView. The fragment's own bind
 * stores the four input fields and wires the submit button. The click checks the inputs locally
 * and, only if they all pass, sends request code 4 through the presenter's apiRequester.
 * onDestroyView drops the view references so that the next view starts unbound.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.account.MyInfoPresenter;
import app.binding.BinderRegistry;
import app.binding.BindListener;
import app.binding.ViewFinder;
import app.exam.widget.DialogHelper;
import common.util.data.PrefUtil;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

/**
 * Password change screen. The input fields it fills are declared in PwModifyFragment, and the
 * network requests go through the presenter.
 */
public final class PwModifyScreen extends PwModifyFragment implements ViewFinder, BindListener {
	public View contentView;
	/**
	 * There is one registry per fragment instance. It collects the listeners registered during
	 * onCreate, and bindAll walks through them.
	 */
	public final BinderRegistry binderRegistry = new BinderRegistry();

	public PwModifyScreen() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// make this fragment's registry current while the presenter is created
		BinderRegistry previous = BinderRegistry.current;
		BinderRegistry.current = binderRegistry;
		// register adds to the registry that was just made current, so bindAll will later call
		// this fragment's own bind.
		BinderRegistry.register(this);
		FragmentActivity rootActivity = getActivity();
		// The presenter registers itself while it is being constructed, so it must be created
		// while this registry is current. bindAll later binds it against this fragment's view
		// as well.
		presenter = new MyInfoPresenter(rootActivity, this);
		// super.onCreate also runs before current is restored, so anything it registers lands in
		// this fragment's registry as well.
		super.onCreate(savedInstanceState);
		// Restores whichever registry was current before this fragment's creation.
		BinderRegistry.current = previous;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_setting_pw_modify, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the bound views lets the old view hierarchy be freed. The next onViewCreated
		// binds them again.
		contentView = null;
		passwordInput = null;
		newPasswordInput = null;
		confirmPasswordInput = null;
		submitButton = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Binds every registered listener, including the presenter, against the inflated layout.
		// This runs after onCreateView, so findView can see the layout.
		binderRegistry.bindAll(this);
	}

	@Override
	public void bind(ViewFinder finder) {
		passwordInput = finder.findView(R.id.currentPw);
		newPasswordInput = finder.findView(R.id.userPw);
		confirmPasswordInput = finder.findView(R.id.userPwAgain);
		submitButton = finder.findView(R.id.BtnPwModify);
		// A null button leaves the screen without a click handler instead of failing here.
		if (submitButton != null) {
			submitButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PwModifyScreen fragment = PwModifyScreen.this;
					DialogHelper dialogHelper = DialogHelper.getInstance(fragment.getActivity());
					// Worked case: the current password is old, the new one is abcd1234 and the
					// confirmation is abcd1235. The first three checks pass, since the new
					// password has letters, a digit and eight characters. The match check fails,
					// one alert shows, and nothing is sent.
					int length = fragment.passwordInput.getText().toString().length();
					boolean valid = false;
					// The checks run in order and stop at the first failure, showing a single
					// alert. The request is sent only if every check passes.
					if (length == 0) {
						dialogHelper.showLoadingMessage("현재 비밀번호를 입력하세요.");
					} else if (fragment.newPasswordInput.getText().toString().length() == 0) {
						dialogHelper.showLoadingMessage("새 비밀번호를 입력하세요.");
					} else if (!PrefUtil.isValidPassword(fragment.newPasswordInput.getText().toString())) {
						dialogHelper.showLoadingMessage(fragment.getResources().getString(R.string.pwValueChkPop));
					} else if (fragment.confirmPasswordInput.getText().toString().length() == 0) {
						dialogHelper.showLoadingMessage("새 비밀번호를 한번더 입력해 주세요.");
					} else if (!fragment.newPasswordInput.getText().toString()
							.equals(fragment.confirmPasswordInput.getText().toString())) {
						dialogHelper.showLoadingMessage("새 비밀번호가 일치하지 않습니다.");
					} else {
						valid = true;
					}
					if (valid) {
						// Code 4 arrives in the presenter's case 4. That case reads the passwords
						// from its own inputs, which are bound to the same ids, and sends the
						// change request.
						fragment.presenter.apiRequester.request("getToken", 4, "/my/change/pwd", null);
					}
				}
			});
		}
	}

	@Override
	public <T extends View> T findView(int id) {
		View view = this.contentView;
		// Returns null before onCreateView and after onDestroyView.
		return view == null ? null : view.findViewById(id);
	}

}
