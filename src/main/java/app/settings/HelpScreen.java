/*
 * Concrete help fragment: it inflates fragment_help and makes five rows, list01 to list05, each
 * open a cancelable Screen dialog for a different ScreenName. The notifier swap in onCreate
 * registers this fragment, onViewCreated triggers onViewChanged, and that is where the click
 * handlers are attached. Views are resolved against rootView, which onDestroyView clears.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.dialog.guide.Screen;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class HelpScreen extends HelpFragment implements HasViews, OnViewChangedListener {
    public View        rootView;
    public final OnViewChangedNotifier injector;

    {
        new HashMap<Class, Object>();
        injector = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injector is current only during super.onCreate, so the registration below attaches to
        // this fragment's own notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // A new view per call, not attached to container.
            rootView = inflater.inflate(R.layout.fragment_help, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep the destroyed view tree.
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs onViewChanged once the layout exists, which attaches the row listeners.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews provider) {
        // Each lookup is null when its id is absent from the layout, and such rows simply get no
        // listener.
        final View item01 = provider.internalFindViewById(R.id.list01);
        final View item02 = provider.internalFindViewById(R.id.list02);
        final View item03 = provider.internalFindViewById(R.id.list03);
        final View item04 = provider.internalFindViewById(R.id.list04);
        final View item05 = provider.internalFindViewById(R.id.list05);

        if (item01 != null) {
            item01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Every row follows the same steps: build the Screen dialog for its
                    // ScreenName, let the user cancel it, and show it through the activity's
                    // fragment manager under a distinct tag, here teacher.
                    DialogFragment dlg = Screen.newInstance(Screen.ScreenName.TEACHER);
                    dlg.setCancelable(true);
                    dlg.show(HelpScreen.this.getActivity().getSupportFragmentManager(), "teacher");
                }
            });
        }
        if (item02 != null) {
            item02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opens the EXAM_LIST screen under the tag list.
                    DialogFragment dlg = Screen.newInstance(Screen.ScreenName.EXAM_LIST);
                    dlg.setCancelable(true);
                    dlg.show(HelpScreen.this.getActivity().getSupportFragmentManager(), "list");
                }
            });
        }
        if (item03 != null) {
            item03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opens the HELP_EXAM screen under the tag help_exam.
                    DialogFragment dlg = Screen.newInstance(Screen.ScreenName.HELP_EXAM);
                    dlg.setCancelable(true);
                    dlg.show(HelpScreen.this.getActivity().getSupportFragmentManager(), "help_exam");
                }
            });
        }
        if (item04 != null) {
            item04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opens the REPORT screen under the tag report.
                    DialogFragment dlg = Screen.newInstance(Screen.ScreenName.REPORT);
                    dlg.setCancelable(true);
                    dlg.show(HelpScreen.this.getActivity().getSupportFragmentManager(), "report");
                }
            });
        }
        if (item05 != null) {
            item05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opens the HELP_REPORT screen under the tag help_report.
                    DialogFragment dlg = Screen.newInstance(Screen.ScreenName.HELP_REPORT);
                    dlg.setCancelable(true);
                    dlg.show(HelpScreen.this.getActivity().getSupportFragmentManager(), "help_report");
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation or after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
