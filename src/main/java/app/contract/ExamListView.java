/*
 * clearItems empties the list and addItems appends one loaded ExamDataList. getLastItem hands the
 * current tail row back to the caller.
 */
package app.contract;

import kr.co.alvavex.study_check.exam.Dao.ExamDataList;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

/**
 * A list of exams (to take or taken) that ExamPresenter fills page by page.
 */
public interface ExamListView {
    void clearItems();

    ExamListItem getLastItem();

    void addItems(ExamDataList data);
}
