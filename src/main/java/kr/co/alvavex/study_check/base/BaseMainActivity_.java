/*
 * Concrete main activity that fills in BaseMainActivity's views and fragments through the binding
 * registry. onCreate registers this activity in its own BinderRegistry while the parent onCreate
 * runs, then sets drawer_container. Every setContentView overload calls bindAll after the
 * framework installs the view, which runs bind here with this activity as the ViewFinder. bind
 * wires the buttons, sets navigator and shows the start screen and menu.
 */
package kr.co.alvavex.study_check.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.exam.fragment.ExamListFragment;
import app.study.check.core.menu.MenuFragment;
import teacher.fragment.MyTeacherFragment;
import app.binding.BinderRegistry;
import app.binding.BindListener;
import app.binding.ViewFinder;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;

/**
 * 뷰 바인딩을 처리하는 BaseMainActivity
 */
public final class BaseMainActivity_ extends BaseMainActivity
        implements ViewFinder, BindListener {

    /**
     * Per-activity registry; BinderRegistry.current points at it only while super.onCreate runs.
     */
    public final BinderRegistry binder = new BinderRegistry();

    public BaseMainActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Whatever registry was current before is saved so it can be restored once the parent
        // onCreate returns.
        BinderRegistry prev = BinderRegistry.current;
        BinderRegistry.current = binder;
        // Adds this to binder, since current was just set to it; any other register call made
        // during super.onCreate also lands in binder.
        BinderRegistry.register(this);

        super.onCreate(savedInstanceState);

        BinderRegistry.current = prev;

        // 레이아웃 설정 후 뷰 바인딩이 실행된다
        setContentView(R.layout.drawer_container);
    }

    @Override
    public void bind(ViewFinder finder) {
        drawerLayout = finder.findView(R.id.mainLayout);
        menuIcon = finder.findView(R.id.menuIcon);
        refreshButton = finder.findView(R.id.refresh);
        titleView = finder.findView(R.id.titleText);
        if (menuIcon != null) {
            menuIcon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v_) {
                    toggleDrawer();
                }
            }

            );
        }
        // refreshAction is read when the button is clicked, so it is whatever setRefreshAction
        // stored last.
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v_) {
                    refreshAction.onRefresh();
                }
            }

            );
        }

        drawerLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        drawerLayout.setPanelSlideListener(this);

        // fragment manager
        navigator = getSupportFragmentManager();

        //fragment
        if (WsApplication.getMember().getHasClass().equals("Y")) {
            // Example: when getHasClass() returns "Y", the start screen is ExamListFragment with
            // MenuFragment.newInstance(1); any other value gives MyTeacherFragment with
            // newInstance(0).
            currentFragment = ExamListFragment.newInstance();
            menuFragment = MenuFragment.newInstance(1);
            // showFragment pops and replaces through navigator, which is why navigator is assigned
            // before this branch.
            showFragment(currentFragment, "ExamListFragment");
        }
        else {
            currentFragment = MyTeacherFragment.newInstance();
            menuFragment = MenuFragment.newInstance(0);
            showFragment(currentFragment, "MyTeacherFragment");
        }

        // The menu goes into MenuContainer in its own transaction, queued after showFragment
        // cleared the back stack and replaced the main fragment.
        FragmentTransaction transaction = navigator.beginTransaction();
        transaction.replace(R.id.MenuContainer, menuFragment, null);
        transaction.commit();
    }

    @Override
    public <T extends View> T findView(int i) {
        return findViewById(i);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the framework installs the layout so findViewById can reach its
        // views; each further setContentView call binds again and replaces both fragments.
        binder.bindAll(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        binder.bindAll(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        binder.bindAll(this);
    }
}
