/*
 * Activity base whose setContentView inflates the screen layout itself and keeps its back button
 * and title text. It wires back navigation to the fragment back stack and then lays a marquee
 * TextView over the content. The other overrides only delegate to the framework.
 */
package kr.co.alvavex.study_check.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import kr.co.alvavex.study_check.R;

public class BaseActivity extends FragmentActivity {

    public LinearLayout contentLayout;
    public TextView titleView;
    public ImageButton backButton;
    public FragmentManager navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own XML layout params are not applied; a root
        // that is not a LinearLayout makes the cast throw ClassCastException.
        contentLayout = (LinearLayout)getLayoutInflater().inflate(layoutResID, null);

        backButton = contentLayout.findViewById(R.id.backButton);
        titleView = contentLayout.findViewById(R.id.titleText);

        ImageButton refresh = contentLayout.findViewById(R.id.refresh);

        navigator = getSupportFragmentManager();

        // The layout must contain backButton, or this throws. navigator is read at click time: a
        // getBackStackEntryCount() of 0 finishes the activity, anything else calls popBackStack().
        backButton.setOnClickListener(v -> {
            if (navigator.getBackStackEntryCount() == 0) {
                finish();
            }
            else {
                navigator.popBackStack();
            }
        });

        // The framework puts contentLayout inside the android.R.id.content FrameLayout, so the
        // marquee added next is its later child and is drawn over the top edge, full width and as
        // tall as its text; the marquee layout's root must be a TextView for the cast.
        super.setContentView(contentLayout);

        FrameLayout layout = findViewById(android.R.id.content);
        TextView marquee = (TextView)getLayoutInflater().inflate(R.layout.marquee, null);

        layout.addView(marquee, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
