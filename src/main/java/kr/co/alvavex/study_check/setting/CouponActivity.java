/*
 * Hosts the coupon screen: on first creation it puts a CouponDialog into the fragmentContainer
 * view, and each time the screen resumes it sets the shared title bar text from a string resource.
 */
package kr.co.alvavex.study_check.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.CouponDialog;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseActivity;

/**
 * 쿠폰 Activity
 */
public class CouponActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public Fragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = this.getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        // A non-null fragment means the FragmentManager restored it on recreation, so adding
        // another here would stack a duplicate over it.
        if (fragment == null) {
            CouponDialog couponDialog = CouponDialog.newInstance();
            fragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, couponDialog, "MyinfoCouponDialog")
                .commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // titleView comes from BaseActivity and must already be bound here, or this throws
        // NullPointerException.
        String title = this.getResources().getString(R.string.LabelCoupon);
        this.titleView.setText(title);
    }
}
