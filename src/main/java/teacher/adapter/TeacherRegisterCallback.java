/*
 * Handles the button of the register-request dialog shown by TeacherListAdapter. It packs the
 * stored user id, the chosen teacher's index and class index, and the current member's index into
 * a request tagged "teacherRegister", which it sends to the teacher request endpoint through the
 * adapter's loader.
 */
package teacher.adapter;

import android.view.View;

import app.dialog.PopupDialog;
import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import teacher.presenter.TeacherHandler;

import java.util.HashMap;
import java.util.Objects;

import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.teacher.Dao.Teacher;

public class TeacherRegisterCallback extends PopupDialog.PopupButtonListener {

    public final TeacherListAdapter adapter;
    public final Teacher teacher;

    public TeacherRegisterCallback(TeacherListAdapter adapter, Teacher teacher) {
        this.adapter = adapter;
        this.teacher = teacher;
    }

    @Override
    public void onButtonClick(View v) {
        // The loader is read when the button is pressed, so it is the one that
        // TeacherSearchBaseFragment.onActivityCreated assigned to the adapter.
        TeacherHandler loader = adapter.loader;
        // 로더가 없으면 아래 try 밖에서 실패합니다.
        Objects.requireNonNull(loader);
        // Any exception while building or sending the request is passed to CryptoUtil.logError
        // instead of leaving the click handler.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", PrefUtil.getPreference("user_id"));
            params.put("tcIdx", teacher.getTc_idx());
            params.put("memIdx", WsApplication.getMember().getIdx());
            params.put("st_class_idx", teacher.getStClassIdx());
            loader.requester.request("teacherRegister", 2, "/ws/api/req/teacher", params);
        } catch (Exception e) {
            CryptoUtil.logError(e);
        }
    }

}
