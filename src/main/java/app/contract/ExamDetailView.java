/*
 * Each call passes one whole object, an ExamProblemList or an ExamResult, for the implementing
 * screen to render. The interface itself fixes no order between the two calls.
 */
package app.contract;

import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

/**
 * A screen that shows an exam's problems and, once it is submitted, its result.
 */
public interface ExamDetailView {
    void showProblems(ExamProblemList problems);

    void showResult(ExamResult result);
}
