package kr.co.alvavex.study_check.base;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import c.h.a.h_2;
import c.h.a.i_2;
import c.h.a.o;

import com.android.volley.VolleyError;

import d.a.b.l;
import d.b.a.b.e.m.k_2;

import app.study.check.core.menu.MenuFragment;
import app.study.check.core.menu.NewYnResponseHandler;
import app.study.check.core.menu.NewYnRetryListener;
import app.exam.image.NetworkManager;
import app.exam.widget.DialogHelper;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;

/**
 * 메인 화면 기본 화면(xml), SlidingPanel 생성 및 초기화
 */
public class BaseMainActivity extends FragmentActivity implements SlidingPaneLayout.d_2 {
    public h_2 navigator;

    public SlidingPaneLayout drawerLayout;
    public TextView titleView;
    public Button menuIcon;
    public Button refreshButton;

    public Fragment currentFragment;
    public MenuFragment menuFragment;
    public boolean exitPending = false;

    public RefreshAction refreshAction;
    /**
     * Built together with the activity object, before onCreate runs.
     */
    public NewYnChecker newYnChecker = new NewYnChecker(this);

    public interface RefreshAction {
        void onRefresh();
    }

    public BaseMainActivity() {
        super();
    }

    /**
     * 신규 여부(newYn) 확인 요청
     */
    public class NewYnChecker {
        /**
         * Read once, at construction; later changes to NetworkManager.instance are not seen.
         */
        public NetworkManager api = NetworkManager.instance;
        public BaseMainActivity activity;

        public NewYnChecker(BaseMainActivity activity) {
            this.activity = activity;
        }

        public void checkNewYn() {

            l.b_2<String> successListener = this::handleNewYn;
            // Every failure dismisses the loading dialog and is reported; only network errors
            // offer a retry.
            l.a errorListener = (VolleyError e) -> {
                DialogHelper.dismissLoading();

                k_2.r(e);

                if (api.isNetworkError(e)) {
                    DialogHelper.showRetryDialog(activity, new NewYnRetryListener(this));
                }
            };

            // Anything thrown while building or queuing the request lands here, not in
            // errorListener.
            try {

                HashMap<String, String> params = new HashMap<>();
                params.put("memIdx", WsApplication.getMember().getIdx());

                api.requestWithToken("/ws/api/check/newYn", params, successListener, errorListener);

            }
            catch (Exception e) {
                DialogHelper.dismissLoading();
                k_2.q(e);
            }
        }

        public void handleNewYn(String response) {
            DialogHelper.dismissLoading();

            new NewYnResponseHandler(this, activity, response, "newYn");
        }
    }

    /**
     * 종료 확인용 핸들러, 3초
     */
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message clears the flag; the only one sent is the delayed one from
            // onBackPressed.
            exitPending = false;
        }
    };

    @Override
    public void onBackPressed() {
        // When d() returns 0, two presses within 3000 ms exit the app; otherwise e() is called.
        if (navigator.d() == 0) {
            if (!exitPending) {
                Toast.makeText(this, "\'뒤로\'버튼을 한번더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();

                exitPending = true;
                // Clears exitPending after 3 seconds, so a later press starts over with the toast.
                exitHandler.sendEmptyMessageDelayed(0, 3000);
            }
            else {
                // AppCleanup runs before finish(), then background processes of this app's own
                // package are killed.
                AppCleanup.run();
                finish();

                ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
            }
        }
        else {
            navigator.e();
        }
    }

    @Override
    public void onPanelClosed(View view) {
        menuIcon.setSelected(false);
    }

    @Override
    public void onPanelOpened(View view) {
        menuIcon.setSelected(true);
        // Every panel open sends a new newYn request.
        newYnChecker.checkNewYn();
        menuFragment.t0(true);
    }

    public void showFragment(Fragment fragment, String tag) {
        navigator.f(null, 1);
        o transaction = new c.h.a.a((i_2) navigator);
        transaction.f(R.id.FragmentContainer, fragment, tag);
        transaction.f = 0;
        transaction.d();
    }

    public void toggleDrawer() {
        // Icon selection is set here and again in the panel callbacks, keeping the icon in step
        // with the panel.
        if (drawerLayout.f() == false) {
            drawerLayout.g();
            menuIcon.setSelected(true);
        }
        else {
            drawerLayout.a(0);
            menuIcon.setSelected(false);
        }
    }

    /**
     * Title view Refresh 버튼을 표시 또는 숨김
     */
    public void setRefreshAction(boolean visible, RefreshAction action) {
        // Hiding leaves the earlier action stored.
        if (visible) {
            refreshAction = action;
            refreshButton.setVisibility(View.VISIBLE);
        }
        else {
            refreshButton.setVisibility(View.GONE);
        }
    }

}
