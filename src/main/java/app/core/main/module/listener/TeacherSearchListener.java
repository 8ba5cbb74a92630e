/*
 * This is the single callback, and it receives the teachers of one result page as an ArrayList of
 * Teacher objects.
 */
package app.core.main.module.listener;

import java.util.ArrayList;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

/**
 * The search screen as TeacherHandler sees it: one page of found teachers.
 */
public interface TeacherSearchListener {
    void onTeachersFound(ArrayList<Teacher> teachers);
}
