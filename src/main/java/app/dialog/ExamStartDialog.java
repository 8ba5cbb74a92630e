/*
 * Builds a title-less exam start dialog with a transparent window background, inflating its layout
 * in the constructor so enterButton can be wired right after construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import kr.co.alvavex.study_check.R;

public class ExamStartDialog extends Dialog {
    public Button enterButton;

    public ExamStartDialog(Context context) {
        super(context);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exam_start);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        enterButton = findViewById(R.id.enter);
    }
}
