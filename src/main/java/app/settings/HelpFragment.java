/*
 * Help screen base. newInstance returns a HelpScreen and keeps it in the static instance, and once
 * the activity exists the host's title is set to the help label.
 */
package app.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseMainActivity;

public class HelpFragment extends Fragment {
    public static HelpFragment instance;

    public static HelpFragment newInstance() {
        HelpScreen helpScreen = new HelpScreen();
        HelpFragment.instance = helpScreen;
        return HelpFragment.instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseMainActivity, or this cast throws. Refresh is configured by
        // passing false and null to setRefreshAction.
        final BaseMainActivity activity = (BaseMainActivity) getActivity();
        final String title = this.getResources().getString(R.string.LabelHelp);
        activity.titleView.setText(title);
        activity.setRefreshAction(false, null);
    }
}
