/*
 * Cancel-button handler for the teacher card in MyTeacherFragment. A click opens a cancelable
 * confirm dialog, and the dialog's button sends one of two requests through the fragment's loader,
 * both tagged "teacherRegisterCancle". Which request goes out depends on the teacher's confirm
 * code as read when the dialog button is pressed.
 */
package teacher.fragment;

import android.view.View;

import app.dialog.PopupDialog;
import common.util.CryptoUtil;
import common.util.data.PrefUtil;
import app.exam.widget.DialogHelper;

import teacher.presenter.TeacherHandler;

import java.util.HashMap;
import java.util.Objects;

import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.teacher.Dao.Teacher;

public class CancelRegisterClickListener implements View.OnClickListener {

    public final MyTeacherFragment fragment;
    public final Teacher teacher;

    public CancelRegisterClickListener(MyTeacherFragment fragment, Teacher teacher) {
        this.fragment = fragment;
        this.teacher = teacher;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent on the click itself; requests go out only from the dialog's button
        // listener.
        DialogHelper.getInstance(fragment.getActivity()).showCancelableMessage("요청을 취소하시겠습니까?", new PopupDialog.PopupButtonListener() {
            @Override
            public void onButtonClick(View v) {
                // Codes "C" and "R" go to the visibleN endpoint with the code appended to the
                // path, e.g. "C" gives /ws/api/req/visibleN/C, carrying only memIdx and tcIdx.
                if(teacher.getConfirm().equals("C")||teacher.getConfirm().equals("R")) {
                    TeacherHandler loader = fragment.loader;
                    String tcIdx = teacher.getTc_idx();
                    String confirm = teacher.getConfirm();
                    // 로더가 없으면 아래 try 밖에서 실패합니다.
                    Objects.requireNonNull(loader);
                    try {
                        HashMap params = new HashMap<>();
                        params.put("memIdx", WsApplication.getMember().getIdx());
                        params.put("tcIdx", tcIdx);
                        loader.requester.request("teacherRegisterCancle", 3, "/ws/api/req/visibleN/" + confirm, params);
                    } catch (Exception e) {
                        CryptoUtil.logError(e);
                    }
                } else {
                    // Any other code, such as "A", goes to the cancel endpoint with the same four
                    // parameters that TeacherRegisterCallback sends when registering.
                    TeacherHandler loader = fragment.loader;
                    // 로더가 없으면 아래 try 밖에서 실패합니다.
                    Objects.requireNonNull(loader);
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", PrefUtil.getPreference("user_id"));
                        params.put("tcIdx", teacher.getTc_idx());
                        params.put("memIdx", WsApplication.getMember().getIdx());
                        params.put("st_class_idx", teacher.getStClassIdx());
                        loader.requester.request("teacherRegisterCancle", 3, "/ws/api/cancel/teacher", params);
                    } catch (Exception e) {
                        CryptoUtil.logError(e);
                    }
                }
            }
        },null);
    }

}
