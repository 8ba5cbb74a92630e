/*
 * Runs when the user confirms a coupon use: it sends the coupon's seq, as the only parameter, to
 * the use endpoint through the adapter's presenter.
 */
package myinfo.coupon;

import android.view.View;

import app.account.AccountMessageHandler;
import app.dialog.PopupDialog;

import java.util.HashMap;

import kr.co.alvavex.study_check.setting.Dao.Coupon;

public class CouponUseListener extends PopupDialog.PopupButtonListener {
    public final       CouponAdapter adapter;
    public final       Coupon        coupon;

    public CouponUseListener(final CouponAdapter adapter, final Coupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onButtonClick(View anchor) {
        // The presenter is read at click time, so it may be set on the adapter after this listener
        // is created.
        AccountMessageHandler presenter = adapter.presenter;
        String seq = coupon.getSeq();
        HashMap<String, String> params = new HashMap<>();
        params.put("seq", seq);
        presenter.apiRequester.request("useCoupon", 1, "/my/ticket/use", params);
    }
}
