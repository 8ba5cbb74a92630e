/*
 * Main-screen activity base built on a SlidingPaneLayout menu and the fragment back stack. Its
 * view fields, navigator and fragments are never assigned here; BaseMainActivity_ fills them in
 * bind. This class adds the behaviour: a double back press to exit, drawer toggling with
 * menuIcon's selected state kept in step, single-screen fragment replacement, a swappable refresh
 * action, and a newYn request each time the pane opens.
 */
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;

import com.android.volley.Response;
import common.util.CryptoUtil;

import app.study.check.core.menu.MenuFragment;
import app.study.check.core.menu.NewYnResponseHandler;
import app.study.check.core.menu.NewYnRetryListener;
import app.exam.image.NetworkManager;
import app.exam.widget.DialogHelper;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.login.ExitHelper;

/**
 * 메인 화면 기본 화면(xml), SlidingPanel 생성 및 초기화
 */
public class BaseMainActivity extends FragmentActivity implements SlidingPaneLayout.PanelSlideListener {
    public FragmentManager navigator;

    public SlidingPaneLayout drawerLayout;
    public TextView titleView;
    public Button menuIcon;
    public Button refreshButton;

    public Fragment currentFragment;
    public MenuFragment menuFragment;
    /**
     * True for 3000 ms after a first back press at back-stack depth 0; exitHandler resets it.
     */
    public boolean exitPending = false;

    public RefreshAction refreshAction;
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
         * Read when the checker is built during activity field setup, so it is
         * NetworkManager.instance as of that moment.
         */
        public NetworkManager api = NetworkManager.instance;
        public BaseMainActivity activity;

        public NewYnChecker(BaseMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Nothing here shows the loading dialog, but success, a Volley error and a thrown
         * exception each dismiss it; only errors that api.isNetworkError accepts offer a retry,
         * and the others are just logged.
         */
        public void checkNewYn() {

            Response.Listener<String> successListener = this::handleNewYn;
            Response.ErrorListener errorListener = (VolleyError e) -> {
                DialogHelper.dismissLoading();

                CryptoUtil.logError(e);

                if (api.isNetworkError(e)) {
                    DialogHelper.showRetryDialog(activity, new NewYnRetryListener(this));
                }
            };

            try {

                HashMap<String, String> params = new HashMap<>();
                params.put("memIdx", WsApplication.getMember().getIdx());

                api.requestWithToken("/ws/api/check/newYn", params, successListener, errorListener);

            }
            catch (Exception e) {
                DialogHelper.dismissLoading();
                CryptoUtil.logError(e);
            }
        }

        public void handleNewYn(String response) {
            DialogHelper.dismissLoading();

            // The handler is created for its side effects and not kept; it receives this checker,
            // the activity, the raw response and the key newYn.
            new NewYnResponseHandler(this, activity, response, "newYn");
        }
    }

    /**
     * 종료 확인용 핸들러, 3초
     */
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            exitPending = false;
        }
    };

    @Override
    public void onBackPressed() {
        // When getBackStackEntryCount() returns 0, two presses within 3000 ms exit the app; otherwise popBackStack() is called.
        if (navigator.getBackStackEntryCount() == 0) {
            // Example: a press at 0 ms shows the toast and queues the reset for 3000 ms; another
            // press at 2000 ms finds exitPending true and exits, while one at 3500 ms finds it
            // cleared and shows the toast again.
            if (!exitPending) {
                Toast.makeText(this, "\'뒤로\'버튼을 한번더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();

                exitPending = true;
                exitHandler.sendEmptyMessageDelayed(0, 3000);
            }
            else {
                // ExitHelper.beforeExit runs before finish(), then background processes of this app's own
                // package are killed.
                ExitHelper.beforeExit();
                finish();

                ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
            }
        }
        else {
            navigator.popBackStack();
        }
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
    }

    @Override
    public void onPanelClosed(View view) {
        menuIcon.setSelected(false);
    }

    @Override
    public void onPanelOpened(View view) {
        // Runs on every opening, whether from toggleDrawer or a slide, so newYn is requested again
        // each time.
        menuIcon.setSelected(true);
        newYnChecker.checkNewYn();
        menuFragment.setUserVisibleHint(true);
    }

    public void showFragment(Fragment fragment, String tag) {
        // Popping the whole stack and committing without addToBackStack keeps the count at 0 once
        // both queued operations run, so the next back press takes the exit path.
        navigator.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = navigator.beginTransaction();
        transaction.replace(R.id.FragmentContainer, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    public void toggleDrawer() {
        // Chooses by the pane's current state, so repeated calls alternate between open and
        // closed.
        if (drawerLayout.isOpen() == false) {
            drawerLayout.openPane();
            menuIcon.setSelected(true);
        }
        else {
            drawerLayout.closePane();
            menuIcon.setSelected(false);
        }
    }

    /**
     * Title view Refresh 버튼을 표시 또는 숨김
     */
    public void setRefreshAction(boolean visible, RefreshAction action) {
        if (visible) {
            refreshAction = action;
            refreshButton.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding changes only visibility; refreshAction keeps the last action set.
            refreshButton.setVisibility(View.GONE);
        }
    }

}
