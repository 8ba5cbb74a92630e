package kr.co.alvavex.study_check.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.binding.c_2;

import kr.co.alvavex.study_check.R;

public final class RegisterActivity_ extends RegisterActivity
    implements k.a.a.b.a
{

    public final c_2 injectionHelper_ = new c_2();

    public RegisterActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T l(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 notifier = injectionHelper_;
        // The static c_2.b holds this activity's helper only while super.onCreate runs. The
        // previous value is put back right after.
        c_2 previousNotifier = c_2.b;
        c_2.b = notifier;
        super.onCreate(bundle);
        c_2.b = previousNotifier;
        setContentView(R.layout.fragment_container);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        injectionHelper_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injectionHelper_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper_.a(this);
    }
}
