/*
 * Concrete coupon fragment: it creates the adapter and presenter, inflates fragment_coupon, and
 * binds the list and empty-text views that CouponDialog then wires together. Views are found
 * through internalFindViewById against rootView, and onDestroyView clears them along with rootView
 * so no field outlives the view.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.account.MyInfoPresenter;
import myinfo.coupon.EmptyCouponAdapter;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class CouponScreen extends CouponDialog implements HasViews, OnViewChangedListener {
    public View        rootView;
    public final OnViewChangedNotifier injector;

    {
        new HashMap<Class, Object>();
        injector = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes injector the current notifier while super.onCreate runs, so this fragment's
        // registration lands on it; the previous notifier is put back afterwards. The adapter and
        // presenter are created here, before any view exists, because onActivityCreated needs
        // both.
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        adapter = new EmptyCouponAdapter(getActivity(), CouponScreen.this);
        presenter = new MyInfoPresenter(getActivity(), CouponScreen.this);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // Inflated fresh on every call and not attached to container, which the fragment
            // manager handles.
            rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        couponList = null;
        emptyText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires onViewChanged on this fragment once the layout exists, which fills the view
        // fields.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Any id missing from the layout yields null. After these lookups the presenter is handed
        // this fragment's lookup method; the cast matches the MyInfoPresenter created in onCreate.
        couponList = provider.internalFindViewById(R.id.CouponList);
        LinearLayout emptyLayer = provider.internalFindViewById(R.id.emptyLayout);
        emptyText = provider.internalFindViewById(R.id.EmptyText);
        ((MyInfoPresenter) presenter).bind(this::internalFindViewById);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
