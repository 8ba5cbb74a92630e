/*
 * Base settings screen. Once the activity exists, it shows the app version, the logged-in member's
 * name and the toolbar title, and each time it resumes it syncs the auto-login toggle with the
 * stored preference. The view fields are not assigned here; the subclass's binding in
 * onViewCreated fills them before these callbacks use them.
 */
package app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.base.BaseMainActivity;
import kr.co.alvavex.study_check.login.Dao.Member;

import common.util.data.PrefUtil;

public class SettingBaseFragment extends Fragment {
	/**
	 * Static holder for the last fragment created by newInstance.
	 */
	public static SettingBaseFragment instance;
	public TextView userIdView;
	public TextView versionView;
	public ToggleButton autoLoginToggle;

	public static SettingBaseFragment newInstance() {
		// newInstance always creates the SettingFragment subclass.
		SettingFragment settingFragment = new SettingFragment();
		SettingBaseFragment.instance = settingFragment;
		return SettingBaseFragment.instance;
	}
	
	// 로그인 정보 불러오기, 설정값 표시
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 어플버전 보여주기
		Context context = getActivity();
		// version stays empty if the package lookup fails, so the version label is still
		// formatted.
		String version = "";
		try {
			String packageName = context.getPackageName();
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		versionView.setText(getResources().getString(R.string.SettingVersion, version));
		// 로그인한 사용자 아이디 출력
		Member member = WsApplication.getMember();
		userIdView.setText(member.getMb_name());
		
		// 상단바 타이틀 변경
		BaseMainActivity mainAct = (BaseMainActivity) getActivity();
		String title = getResources().getString(R.string.LabelSetting);
		mainAct.titleView.setText(title);
		// Turns off the main activity's refresh action for this screen.
		mainAct.setRefreshAction(false, null);
	}

	// 자동로그인 설정값 불러오기 
	@Override
	public void onResume() {
		super.onResume();
		String autoLogin = PrefUtil.getPreference("autoLogin");
		// equals is called on the stored value, so the autoLogin preference must be non-null. Any
		// value other than Y unchecks the toggle.
		if(autoLogin.equals("Y")) {
			autoLoginToggle.setChecked(true);
		}else {
			autoLoginToggle.setChecked(false);
		}
	}
 
}
