/*
 * Concrete my-info fragment: it inflates fragment_setting_myinfo, binds the views MyInfoFragment
 * fills, and wires four items to open the coupon, password, phone and school activities.
 * Registration happens through the notifier swap in onCreate, and onViewCreated drives
 * onViewChanged. Because MyInfoFragment refreshes on resume, changes made in those activities show
 * once the user comes back.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.register.SchoolActivity_;
import kr.co.alvavex.study_check.setting.CouponActivity_;
import kr.co.alvavex.study_check.setting.PhoneUpdateActivity_;
import kr.co.alvavex.study_check.setting.PwModifyActivity_;

public final class MyInfoScreen extends MyInfoFragment implements HasViews, OnViewChangedListener {
    public View        rootView;
    public final OnViewChangedNotifier injector;

    {
        new HashMap<Class, Object>();
        injector = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // The listener registers on injector only because injector is made current for the
        // duration of super.onCreate; the old notifier is restored afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // Inflated anew on each call and left for the fragment manager to attach.
            rootView = inflater.inflate(R.layout.fragment_setting_myinfo, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // All bound views are cleared along with rootView, so populateInfo must not run again
        // until onViewChanged binds them.
        useEDateView = null;
        nameView = null;
        userIdView = null;
        phoneView = null;
        schoolView = null;
        schoolLayout = null;
        studyCodeView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Triggers onViewChanged, which binds the fields before onActivityCreated calls
        // populateInfo.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // An id missing from the layout leaves its field null.
        useEDateView = provider.internalFindViewById(R.id.UseEDate);
        nameView = provider.internalFindViewById(R.id.UserName);
        userIdView = provider.internalFindViewById(R.id.UserId);
        phoneView = provider.internalFindViewById(R.id.TxtPhone);
        schoolView = provider.internalFindViewById(R.id.TxtSchool);
        schoolLayout = provider.internalFindViewById(R.id.schoolLayout);
        studyCodeView = provider.internalFindViewById(R.id.TxtStCode);

        final View btnCoupon = provider.internalFindViewById(R.id.BtnCoupon);
        final View itemPwChange = provider.internalFindViewById(R.id.PwChange);
        final View itemPhoneChange = provider.internalFindViewById(R.id.PhoneChange);
        final View itemSchoolChange = provider.internalFindViewById(R.id.SchoolChange);

        // Each click target is optional: a missing id means no listener is attached.
        if (btnCoupon != null) {
            btnCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The intent names its target class explicitly, so the application context is
                    // enough to build it. Starting it from the activity keeps the new screen in
                    // the current task.
                    Intent intent = new Intent(getActivity().getApplicationContext(), CouponActivity_.class);
                    getActivity().startActivity(intent);
                }
            });
        }
        if (itemPwChange != null) {
            itemPwChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), PwModifyActivity_.class);
                    getActivity().startActivity(intent);
                }
            });
        }
        if (itemPhoneChange != null) {
            itemPhoneChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Unlike the other items, the phone change builds its intent from the activity
                    // itself.
                    getActivity().startActivity(new Intent(getActivity(), PhoneUpdateActivity_.class));
                }
            });
        }
        if (itemSchoolChange != null) {
            itemSchoolChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 학교변경
                    Intent intent = new Intent(getActivity().getApplicationContext(), SchoolActivity_.class);
                    // This is the only launch here that carries an extra.
                    intent.putExtra("type", "modify");
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever rootView is null.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
