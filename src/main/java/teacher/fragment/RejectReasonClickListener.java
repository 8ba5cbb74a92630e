/*
 * Shows the teacher's reject reason in a dialog when the state icon on the MyTeacherFragment card
 * is tapped, but only when the confirm code is "C". Other codes ignore the tap.
 */
package teacher.fragment;

import android.view.View;

import app.exam.widget.DialogHelper;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

public class RejectReasonClickListener implements View.OnClickListener {

    public final MyTeacherFragment fragment;
    public final Teacher teacher;

    public RejectReasonClickListener(MyTeacherFragment fragment, Teacher teacher) {
        this.fragment = fragment;
        this.teacher = teacher;
    }

    @Override
    public void onClick(View view) {
        if(teacher.getConfirm().equals("C"))
            DialogHelper.getInstance(fragment.getActivity()).showLoadingMessage(teacher.getReject_reason());
    }

}
