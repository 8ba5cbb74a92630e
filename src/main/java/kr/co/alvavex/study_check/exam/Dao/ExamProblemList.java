/*
 * Carries the questions of one exam sitting: exam and turn indexes, a retest value, two hint
 * strings and five question sets. Gson fills the sets from the keys problem1 to problem5 into the
 * fields first to fifth, each a list of lists of ExamProblem, using the generic field type to
 * build the inner lists. It extends ApiResult and is Serializable, which for the sets relies on
 * ArrayList and ExamProblem both being serializable.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.response.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ExamProblemList extends ApiResult implements Serializable {
    @SerializedName("exam_turn_idx")
    public String exam_turn_idx;
    @SerializedName("exam_idx")
    public String exam_idx ;
    @SerializedName("retest_wrong_ans")
    public String retest_wrong_ans ;

    /**
     * The outer list holds groups and each inner list holds ExamProblem items, so problem1: [[a,
     * b], [c]] yields first.get(0).size() == 2 and first.get(1).size() == 1; a missing key leaves
     * the whole field null, while an empty array gives an empty outer list.
     */
    @SerializedName("problem1")
    public ArrayList<ArrayList<ExamProblem>> first;

    @SerializedName("problem2")
    public ArrayList<ArrayList<ExamProblem>> second;

    @SerializedName("problem3")
    public ArrayList<ArrayList<ExamProblem>> third;

    @SerializedName("problem4")
    public ArrayList<ArrayList<ExamProblem>> forth;

    @SerializedName("problem5")
    public ArrayList<ArrayList<ExamProblem>> fifth;

    /**
     * Only two hint keys, type2_hint and type3_hint, are mapped; any other key in the response is
     * dropped by Gson.
     */
    @SerializedName("type2_hint")
    public String type2_hint;

    @SerializedName("type3_hint")
    public String type3_hint;

    public String getType2_hint() {
        return type2_hint;
    }

    public String getType3_hint() {
        return type3_hint;
    }

    public String getExam_idx() {
        return exam_idx;
    }

    public String getExam_turn_idx() {
        return exam_turn_idx;
    }

    public String getRetest_wrong_ans() {
        return retest_wrong_ans;
    }

    public ArrayList<ArrayList<ExamProblem>> getFifth() {
        return fifth;
    }

    public ArrayList<ArrayList<ExamProblem>> getFirst() {
        return first;
    }

    public ArrayList<ArrayList<ExamProblem>> getForth() {
        return forth;
    }

    public ArrayList<ArrayList<ExamProblem>> getSecond() {
        return second;
    }

    public ArrayList<ArrayList<ExamProblem>> getThird() {
        return third;
    }

    public void setExam_idx(String exam_idx) {
        this.exam_idx = exam_idx;
    }

    public void setExam_turn_idx(String exam_turn_idx) {
        this.exam_turn_idx = exam_turn_idx;
    }

    public void setFifth(ArrayList<ArrayList<ExamProblem>> fifth) {
        this.fifth = fifth;
    }

    public void setFirst(ArrayList<ArrayList<ExamProblem>> first) {
        this.first = first;
    }

    public void setForth(ArrayList<ArrayList<ExamProblem>> forth) {
        this.forth = forth;
    }

    public void setRetest_wrong_ans(String retest_wrong_ans) {
        this.retest_wrong_ans = retest_wrong_ans;
    }

    public void setSecond(ArrayList<ArrayList<ExamProblem>> second) {
        this.second = second;
    }

    public void setThird(ArrayList<ArrayList<ExamProblem>> third) {
        this.third = third;
    }

    public void setType2_hint(String type2_hint) {
        this.type2_hint = type2_hint;
    }

    public void setType3_hint(String type3_hint) {
        this.type3_hint = type3_hint;
    }
}
