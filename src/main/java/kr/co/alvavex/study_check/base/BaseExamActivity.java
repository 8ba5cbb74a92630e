/*
 * Exam-screen variant of the same wrapper. setContentView inflates the layout, takes its back
 * button and hooks it to the fragment back stack. It then installs the layout and overlays a
 * marquee TextView across the top of the content frame.
 */
package kr.co.alvavex.study_check.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import kr.co.alvavex.study_check.R;

/**
 * 시험관련 기본 화면 - 백버튼, 전송 버튼
 */
public class BaseExamActivity extends FragmentActivity {

    public LinearLayout contentLayout;
    public ImageButton backButton;
    public FragmentManager navigator;

    /**
     * The lifecycle and configuration overrides here only call through to FragmentActivity.
     */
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
        // With a null parent the root's XML layout params are dropped; if the root is not a
        // LinearLayout, the cast throws.
        contentLayout = (LinearLayout)getLayoutInflater().inflate(layoutResID, null);

        backButton = contentLayout.findViewById(R.id.backButton);
        ImageButton sendButton = contentLayout.findViewById(R.id.sendButton);

        TextView titleView = contentLayout.findViewById(R.id.titleText);
        TextView examName = contentLayout.findViewById(R.id.examName);

        navigator = getSupportFragmentManager();

        // The layout must contain backButton, or this throws. navigator is read when the button is
        // clicked: a getBackStackEntryCount() of 0 finishes the activity, anything else calls popBackStack().
        backButton.setOnClickListener((View v) -> {
            if (navigator.getBackStackEntryCount() == 0) {
                finish();
            }
            else {
                navigator.popBackStack();
            }
        });

        // contentLayout goes into the android.R.id.content FrameLayout, and the marquee added
        // afterwards sits above it at the top, matching its width and wrapping its text height;
        // R.layout.marquee must inflate to a TextView.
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
