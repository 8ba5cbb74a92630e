/*
 * Feeds coupon rows to a ListView. Each row shows the teacher's photo, nick and pass length, and
 * tapping it asks for confirmation before CouponUseListener sends the use request. The list,
 * inflater, context and presenter are public fields that a subclass or owner must fill before the
 * adapter is used.
 */
package myinfo.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import app.account.AccountMessageHandler;
import app.exam.image.NetworkManager;
import app.exam.widget.DialogHelper;
import common.util.data.PrefUtil;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.setting.Dao.Coupon;
import kr.co.alvavex.study_check.volley.FadeInRoundedImageView;

public class CouponAdapter extends BaseAdapter {
    /**
     * Read from the static NetworkManager.instance once, when the adapter is built.
     */
    public NetworkManager networkManager = NetworkManager.instance;
    public AccountMessageHandler presenter;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Coupon> coupons;

    public CouponAdapter() {}

    @Override
    public int getCount() {
        // Coupons must be non-null; EmptyCouponAdapter starts it as an empty list.
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated only when the ListView offers none to reuse.
            view = inflater.inflate(R.layout.adapter_myinfo_coupon, null);
        }

        final TextView nick = (TextView) PrefUtil.findView(view, R.id.TeacherNick);
        final LinearLayout couponLayer = (LinearLayout) PrefUtil.findView(view, R.id.Coupon_content);
        final NetworkImageView photo = (FadeInRoundedImageView) PrefUtil.findView(view, R.id.teacher_image);
        final TextView day = (TextView) PrefUtil.findView(view, R.id.UserPeriod);

        final Coupon coupon = coupons.get(position);
        // Gender 0 picks the woman placeholder and any other value the man one; the placeholder
        // shows until the image from the URL loads.
        if (coupon.getGender().equals("0")) {
            photo.setDefaultImageResId(R.drawable.img_woman);
        } else {
            photo.setDefaultImageResId(R.drawable.img_man);
        }
        photo.setImageUrl(coupon.getTc_img(), networkManager.getImageLoader());
        nick.setText(coupon.getTc_nick());
        // An empty days string means a month-based pass. For example, month 3 fills couponTxt with
        // 3 and 개월, while days 7 fills it with 7 and 일.
        if (coupon.getDays().isEmpty()) {
            day.setText(context.getResources().getString(R.string.couponTxt, "" + coupon.getMonth(), "개월"));
        } else {
            day.setText(context.getResources().getString(R.string.couponTxt, "" + coupon.getDays(), "일"));
        }

        couponLayer.setOnClickListener(v -> {
            // The listener captures this row's coupon, and the adapter's presenter must be set
            // before a tap is confirmed.
            DialogHelper.getInstance(context).showCancelableMessage("이용권을 사용하시겠습니까?", new CouponUseListener(CouponAdapter.this, coupon), null);
        });

        return view;
    }
}
