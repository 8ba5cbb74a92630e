/*
 * newInstance puts the ScreenName into the arguments bundle, and onCreateView reads it back to
 * pick the guide text, so the name travels with the fragment rather than in a field. The close
 * button calls dismiss. onDismiss runs the optional listener, and it also runs when the dialog
 * goes away in any other way.
 */
package app.dialog.guide;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kr.co.alvavex.study_check.R;

/**
 * The help guide of one screen, shown over it; the listener runs when it closes.
 */
public class Screen extends DialogFragment {

    /**
     * The order matters because onCreateView indexes R.array.guideTexts by ordinal. EXAM_LIST, at
     * ordinal 3, shows the fourth text, so inserting or reordering a constant shifts every text
     * after it.
     */
    public enum ScreenName { INTRO, USE, TEACHER, EXAM_LIST, HELP_EXAM, REPORT, HELP_REPORT }

    public interface Listener {
        void onClosed();
    }

    public Listener listener;

    public static Screen newInstance(ScreenName name) {
        Screen screen = new Screen();
        Bundle args = new Bundle();
        args.putSerializable("screen", name);
        screen.setArguments(args);
        return screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide, container, false);
        ScreenName name = (ScreenName) getArguments().getSerializable("screen");
        ((TextView) view.findViewById(R.id.guideText)).setText(getResources().getStringArray(R.array.guideTexts)[name.ordinal()]);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // listener is null when the guide was opened through Navigator.navigate.
        if (listener != null) {
            listener.onClosed();
        }
    }
}
