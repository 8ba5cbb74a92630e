/*
 * Concrete settings fragment that inflates the settings layout and acts as its own ViewFinder and
 * BindListener through its own BinderRegistry. onCreate registers the fragment in that registry,
 * and onViewCreated runs bindAll once the view exists. bind then looks up the views and attaches
 * the logout and auto-login click handlers. findView returns null until onCreateView sets
 * contentView and again after onDestroyView clears it, and onDestroyView also resets every view
 * field.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.binding.BinderRegistry;
import app.binding.BindListener;
import app.binding.ViewFinder;
import app.exam.widget.DialogHelper;
import common.util.data.PrefUtil;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class SettingFragment extends SettingBaseFragment implements ViewFinder, BindListener {
	public View contentView;
	public final BinderRegistry binderRegistry = new BinderRegistry();

	public SettingFragment() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// make this fragment's registry current while it is being created
		BinderRegistry previous = BinderRegistry.current;
		BinderRegistry.current = binderRegistry;
		BinderRegistry.register(this);
		super.onCreate(savedInstanceState);
		// Restoring the previous value keeps an outer registry current once this fragment is
		// created.
		BinderRegistry.current = previous;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_setting, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		userIdView = null;
		versionView = null;
		autoLoginToggle = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This fragment is passed as the finder, so views are looked up in the contentView that
		// onCreateView set just before.
		binderRegistry.bindAll(this);
	}

	@Override
	public void bind(ViewFinder finder) {
		userIdView = finder.findView(R.id.userId);
		versionView = finder.findView(R.id.versionName);
		autoLoginToggle = finder.findView(R.id.toggleAuto);
		
		View logout = finder.findView(R.id.logout);
		// Each looked-up view is checked for null, because findView returns null when there is no
		// content view or no view with that id.
		if (logout != null) {
			logout.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment fragment = SettingFragment.this;
					DialogHelper.getInstance(fragment.getActivity())
							.showMessageWithButtons("로그아웃 하시겠습니까?", new LoginRedirectListener(fragment), null);
				}
			});
		}
		// 자동로그인 설정.
		if (autoLoginToggle != null) {
			autoLoginToggle.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Fragment fragment = SettingFragment.this;
					ToggleButton button = (ToggleButton) v;
					// The toggle's checked state after the click decides the stored autoLogin
					// value, Y or N, and the selected state mirrors it.
					if (button.isChecked()) {
						button.setSelected(true);
						PrefUtil.setPreference(fragment.getActivity(), "autoLogin", "Y");
					} else {
						button.setSelected(false);
						PrefUtil.setPreference(fragment.getActivity(), "autoLogin", "N");
					}
				}
			});
		}

	}

	@Override
	public <T extends View> T findView(int id) {
		View view = this.contentView;
		// Returns null instead of throwing when no layout has been inflated.
		return view == null ? null : view.findViewById(id);
	}
	
}
