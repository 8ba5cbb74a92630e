/*
 * Shows the user's coupon list. newInstance hands out a CouponScreen, which creates the presenter
 * and adapter and binds both views before onActivityCreated links them together here. Every resume
 * sends the list request through the presenter, which holds the adapter and list view set here.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.AccountMessageHandler;
import app.dialog.guide.Navigator;
import app.dialog.guide.Screen;
import myinfo.coupon.CouponAdapter;

public class CouponDialog extends Fragment {
    public static String                        TAG = "MyinfoCouponDialog";

    public        AccountMessageHandler presenter;
    public        ListView              couponList;
    public        TextView              emptyText;
    public        CouponAdapter         adapter;
            
    public static CouponDialog          instance;
    
    /**
     * Always builds the CouponScreen subclass and keeps it in the static instance, replacing any
     * earlier one.
     */
    public static CouponDialog newInstance() {
        CouponScreen couponScreen = new CouponScreen();
        CouponDialog.instance = couponScreen;
        return CouponDialog.instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Navigator.navigate(this.getActivity(), Screen.ScreenName.USE);
        // This runs after CouponScreen.onCreate and onViewChanged, so the presenter, the adapter
        // and both views are already set. The adapter's presenter link is what CouponUseListener
        // reads when a use is confirmed.
        presenter.couponAdapter = adapter;
        presenter.listView = couponList;
        adapter.presenter = presenter;
        couponList.setAdapter(adapter);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses request id 0 with no parameters (the use request in CouponUseListener uses 1). It
        // is sent on every resume, so the list reloads each time the user returns to this screen.
        presenter.apiRequester.request("myCouponList", 0, "/my/ticket/list", null);
    }
}
