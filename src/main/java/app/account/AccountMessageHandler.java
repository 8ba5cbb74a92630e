/*
 * Routes server replies for the account screens through one Android Handler. Each request made
 * through apiRequester carries a message code, and handleMessage switches on msg.what to parse
 * msg.obj for that code with an ApiResponseHandler. Some codes chain requests: a coupon use (1)
 * reloads the coupon list (0), a device change (3) reloads the device list (2), and a password
 * token (4) leads to the password update (5). The public UI fields and apiRequester must be filled
 * by a subclass such as MyInfoPresenter before any request is sent or any reply arrives, and the
 * member record is shared through WsApplication.
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import app.dialog.PopupDialog;
import app.exam.image.ApiRequester;
import app.exam.image.NetworkManager;
import app.exam.widget.DialogHelper;
import app.response.ApiResponseHandler;
import app.settings.PwCompleteFragment;
import myinfo.coupon.CouponAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.login.Dao.Member;
import kr.co.alvavex.study_check.setting.Dao.Coupon;
import kr.co.alvavex.study_check.setting.Dao.DeviceRegState;

import org.json.JSONArray;

public class AccountMessageHandler extends Handler {
	// rest connection
	public ApiRequester apiRequester;
	/**
	 * Weak reference to the host activity that is handed to ApiRequester; MyInfoPresenter.bind
	 * assigns it.
	 */
	public WeakReference<FragmentActivity> activityRef;
	public EditText currentPwInput;
	public EditText newPwInput;
	public CouponAdapter couponAdapter;
	public ListView listView;
	public LinearLayout emptyLayout;
	/**
	 * Needed by replies 5 and 6 for the fragment transaction, the dialog and finish, so it must be
	 * non-null before those replies arrive.
	 */
	public FragmentActivity activity;
	/**
	 * Context for the toasts and response parsing in cases 0 to 5.
	 */
	public Context appContext;
	public NetworkManager networkManager = NetworkManager.instance;
	
	/**
	 * Sends the school the member now holds (SchoolAdapter saved the choice); the answer is case 6.
	 */
	public void modifySchool(String schCd) {
		Member member = WsApplication.getMember();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("schCd", schCd);
		// The grade and type are copied from the current member, so the server gets them unchanged
		// alongside the new school code.
		params.put("schGrade", member.getSchGrade());
		params.put("type", member.getType());
		// The first argument is the same key that case 6 gives to ApiResponseHandler.
		apiRequester.request("schoolChange", 6, "/my/update/school", params);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading dialog is dismissed for every message, whatever its code, before the reply
		// is parsed.
		DialogHelper.dismissLoading();
		switch (msg.what) {
		case 0:
			//쿠폰구매이력 통신 API결과
			new ApiResponseHandler(appContext, msg.obj.toString(), "myCouponList") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
					// The reply's list array becomes Coupon objects through Gson, and the
					// TypeToken keeps the generic element type.
					JSONArray list = PrefUtil.getJsonArray(jsonData, "list");
					ArrayList<Coupon> items = NetworkManager.gson
							.fromJson(list.toString(),
									new TypeToken<ArrayList<Coupon>>() {
									}.getType());
					// An empty list makes the ListView show emptyLayout. The adapter still
					// receives the empty list, so no old rows stay on screen.
					if (items.size() <= 0) { // 데이터 없을 경우
						listView.setEmptyView(emptyLayout);
					}
					couponAdapter.coupons = items;
					couponAdapter.notifyDataSetChanged();
				}
			};
			
			break;
		case 1:
			//쿠폰사용요청
			new ApiResponseHandler(appContext, msg.obj.toString(), "useCoupon") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
					Toast.makeText(appContext, "이용권을 사용하였습니다.", Toast.LENGTH_SHORT).show();
					// useEDate is applied only when the reply has it, and payYn becomes Y only
					// together with it.
					String useEDate = PrefUtil.getJsonValue(jsonData, "useEDate");
					Member member = WsApplication.getMember();
					if (useEDate != null) {
						member.setUseEDate(useEDate);
						member.setPayYn("Y");
					}
					// The member is stored back on WsApplication, then the coupon list is
					// requested again with code 0 so the screen shows the coupon as used.
					WsApplication.member = member;
					apiRequester.request("myCouponList", 0, "/my/ticket/list",
							null);
				}
			};
			break;
		case 2:
			//디바이스 인증 리스트 불러오기
			new ApiResponseHandler(appContext, msg.obj.toString(), "deviceStateListLoad") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
					// Parsed the same way as case 0, but into DeviceRegState objects.
					JSONArray list = PrefUtil.getJsonArray(jsonData, "list");
					ArrayList<DeviceRegState> items = NetworkManager.gson
							.fromJson(list.toString(),
									new TypeToken<ArrayList<DeviceRegState>>() {
									}.getType());
					if (items.size() <= 0) { // 데이터 없을 경우
						listView.setEmptyView(emptyLayout);
					}
					// no device list adapter is attached here
					throw null;
				}
			};

			break;
		case 3:
			//디바이스 인증 변경
			new ApiResponseHandler(appContext, msg.obj.toString(), "myDeviceReg") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
					// 인증 추가, 삭제 성공 시 인증된 디바이스 리스트 새로고침
					apiRequester.request("deviceStateListLoad", 2, "/my/device/list",
							null);
				}
			};

			break;
		case 4: {
			//비밀번호 수정 - 토큰받기 
			new ApiResponseHandler(appContext, msg.obj.toString(), "getToken") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
					// The pwToken from this reply is sent with both passwords in the follow-up
					// update, whose reply comes back as code 5.
					String pwToken = PrefUtil.getJsonValue(jsonData, "pwToken");
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						// Both passwords go through PrefUtil.encrypt. If either call throws, the
						// exception is logged and no update request is sent.
						params.put("pwd", PrefUtil.encrypt(currentPwInput.getText().toString()));
						params.put("chgPwd", PrefUtil.encrypt(newPwInput.getText().toString()));
						params.put("pwToken", pwToken);
						apiRequester.request("passwdChangeUpdate", 5, "/my/update/pwd", params);
					} catch (Exception e) {
						CryptoUtil.logError(e);
					}
				}
			};
			break;
		}
		case 5:
			//비밀번호 변경 요청
			new ApiResponseHandler(appContext, msg.obj.toString(), "passwdChangeUpdate") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
						// On success the fragment in fragmentContainer is replaced by
						// PwCompleteFragment, without adding the transaction to the back stack.
						PwCompleteFragment fragment = PwCompleteFragment.newInstance();
						FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.replace(R.id.fragmentContainer,
								fragment, null);
						fragmentTransaction.commit();
				}
			};
			break;
		case 6:
			//학교 변경 완료
			new ApiResponseHandler(activity, msg.obj.toString(), "schoolChange") {
				@Override
				public void showError(String resultCode, String message) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String jsonData, String message) {
					DialogHelper dialogHelper = DialogHelper
							.getInstance(activity);
					// The dialog's button closes the hosting activity.
					dialogHelper.showMessage("학교가 변경되었습니다.", new PopupDialog.PopupButtonListener() {
						@Override
						public void onButtonClick(View view) {
							activity.finish();
						}
					});
				}
			};
			break;

		// Unknown codes only dismiss the loading dialog.
		default:
			break;
		}
	}
}
