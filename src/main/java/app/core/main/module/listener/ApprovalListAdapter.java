/*
 * TeacherHandler reports a load through onTeachersLoaded, or through onTeachersEmpty when there is
 * nothing to show. It calls refresh so that the screen reloads its list.
 */
package app.core.main.module.listener;

import java.util.ArrayList;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

/**
 * The my-teacher screen as TeacherHandler sees it: the member's teachers as loaded, and a reload
 * after a request was cancelled.
 */
public interface ApprovalListAdapter {
    void onTeachersLoaded(ArrayList<Teacher> teachers);

    void onTeachersEmpty();

    void refresh();
}
