package kr.co.alvavex.study_check.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.binding.c_2;

import kr.co.alvavex.study_check.R;

public final class SchoolActivity_ extends SchoolActivity
    implements k.a.a.b.a
{

    public final c_2 injectionHelper_ = new c_2();

    public SchoolActivity_() {
        new HashMap<>();
    }

    public final void readTypeExtra() {
        // Leaves type unchanged when there are no extras or no "type" key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type"))
                type = bundle.getString("type");
        }
    }

    @Override
    public <T extends View> T l(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 notifier = injectionHelper_;
        c_2 previousNotifier = c_2.b;
        c_2.b = notifier;
        // This must run before super.onCreate, because SchoolActivity.onCreate hands type straight
        // to SchoolListFragment.newInstance.
        readTypeExtra();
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

    @Override
    public void setIntent(Intent intent) {
        // A replaced intent reads type again, so the next onResume title follows the new extra.
        super.setIntent(intent);
        readTypeExtra();
    }
}
