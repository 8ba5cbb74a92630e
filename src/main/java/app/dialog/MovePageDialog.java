/*
 * Shows a title-less page-picker dialog whose layout is inflated in onCreate, so rowGroup and
 * okButton stay null until the dialog is first shown. A PageClickListener reports a chosen page
 * through listener, which a caller must set before any such click; the ok button only closes the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.alvavex.study_check.R;

public class MovePageDialog extends Dialog {
    public LinearLayout rowGroup;
    public Button okButton;
    public OnPageSelectListener listener;

    public MovePageDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move_page_pop);
        TextView titleView = findViewById(R.id.title);
        rowGroup = findViewById(R.id.row_group);
        okButton = findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the page number held by the PageClickListener that was clicked.
     */
    public interface OnPageSelectListener {
        void onPageSelected(int pageNo);
    }
}
