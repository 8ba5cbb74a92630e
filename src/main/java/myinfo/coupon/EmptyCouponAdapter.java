/*
 * Starts CouponAdapter with an empty coupon list, and an inflater and context taken from the given
 * context, so getCount is zero until coupons change.
 */
package myinfo.coupon;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

public final class EmptyCouponAdapter extends CouponAdapter {
    public Context ownerContext;
    public Object host;

    @SuppressWarnings("ConstantConditions")
    public EmptyCouponAdapter(final Context context, final Object host) {
        this.ownerContext = context;
        this.host = host;
        inflater = (LayoutInflater) this.ownerContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = this.ownerContext;
        coupons = new ArrayList<>();
        // Tells any attached observers that the data is now empty.
        notifyDataSetChanged();
    }
}
