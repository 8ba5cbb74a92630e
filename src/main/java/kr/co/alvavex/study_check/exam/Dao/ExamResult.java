/*
 * Holds the outcome of a finished exam turn as Gson reads it: totals, cutline, a pass flag, result
 * text, and for each of five question types a count and a correct count, plus the paper name and
 * teacher nickname. Every value is a String, so any score or rate must be parsed by the caller, as
 * nothing is computed here. The class does no validation, so the values keep whatever relation the
 * server gave them.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ExamResult implements Serializable {
    
    /**
     * Pins the Java serialization version so a stored or passed instance still reads back after
     * fields are added; Gson leaves static fields out of the JSON.
     */
    public static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @SerializedName("exam_turn_idx")
    public String exam_turn_idx;

    /**
     * total_cnt and correct_cnt arrive as text such as "20" and "15"; a caller computing a score
     * parses both, giving 15 / 20 = 0.75, and must guard null or "" because Integer.parseInt
     * throws on them.
     */
    @SerializedName("total_cnt")
    public String total_cnt;

    @SerializedName("correct_cnt")
    public String correct_cnt;

    @SerializedName("cutline")
    public String cutline;


    /**
     * pass_yn is taken as sent; this class does not compare correct_cnt with cutline, so checking
     * the flag against the counts is left to the caller.
     */
    @SerializedName("pass_yn")
    public String pass_yn;

    @SerializedName("result_text")
    public String result_text;

    @SerializedName("type1_count")
    public String type1_count;

    @SerializedName("type2_count")
    public String type2_count;

    @SerializedName("type3_count")
    public String type3_count;

    @SerializedName("type4_count")
    public String type4_count;

    @SerializedName("type5_count")
    public String type5_count;

    /**
     * Each typeN_correct pairs with the typeN_count of the same N; with type1_count "5" and
     * type1_correct "3", type 1 has 3 of 5 right.
     */
    @SerializedName("type1_correct")
    public String type1_correct;

    @SerializedName("type2_correct")
    public String type2_correct;
    @SerializedName("type3_correct")
    public String type3_correct;

    @SerializedName("type4_correct")
    public String type4_correct;

    @SerializedName("type5_correct")
    public String type5_correct;

    @SerializedName("paper_nm")
    public String paper_nm;

    @SerializedName("tc_nick")
    public String tc_nick;

    public String getCorrect_cnt() {
        return correct_cnt;
    }

    public String getCutline() {
        return cutline;
    }

    public String getExam_turn_idx() {
        return exam_turn_idx;
    }

    public String getPaper_nm() {
        return paper_nm;
    }

    public String getPass_yn() {
        return pass_yn;
    }


    public String getTc_nick() {
        return tc_nick;
    }

    public String getTotal_cnt() {
        return total_cnt;
    }

    public String getType1_correct() {
        return type1_correct;
    }

    public String getType1_count() {
        return type1_count;
    }

    public String getType2_correct() {
        return type2_correct;
    }

    public String getType2_count() {
        return type2_count;
    }

    public String getType3_correct() {
        return type3_correct;
    }

    public String getType3_count() {
        return type3_count;
    }

    public String getType4_correct() {
        return type4_correct;
    }

    public String getType4_count() {
        return type4_count;
    }

    public String getType5_correct() {
        return type5_correct;
    }

    public String getType5_count() {
        return type5_count;
    }

    public String getResult_text() {
        return result_text;
    }



    public void setCorrect_cnt(String correct_cnt) {
        this.correct_cnt = correct_cnt;
    }

    public void setCutline(String cutline) {
        this.cutline = cutline;
    }

    public void setExam_turn_idx(String exam_turn_idx) {
        this.exam_turn_idx = exam_turn_idx;
    }

    public void setPaper_nm(String paper_nm) {
        this.paper_nm = paper_nm;
    }

    public void setPass_yn(String pass_yn) {
        this.pass_yn = pass_yn;
    }


    public void setTc_nick(String tc_nick) {
        this.tc_nick = tc_nick;
    }

    public void setTotal_cnt(String total_cnt) {
        this.total_cnt = total_cnt;
    }

    public void setType1_correct(String type1_correct) {
        this.type1_correct = type1_correct;
    }

    public void setType1_count(String type1_count) {
        this.type1_count = type1_count;
    }

    public void setType2_correct(String type2_correct) {
        this.type2_correct = type2_correct;
    }

    public void setType2_count(String type2_count) {
        this.type2_count = type2_count;
    }

    public void setType3_correct(String type3_correct) {
        this.type3_correct = type3_correct;
    }

    public void setType3_count(String type3_count) {
        this.type3_count = type3_count;
    }

    public void setType4_correct(String type4_correct) {
        this.type4_correct = type4_correct;
    }

    public void setType4_count(String type4_count) {
        this.type4_count = type4_count;
    }

    public void setType5_correct(String type5_correct) {
        this.type5_correct = type5_correct;
    }

    public void setType5_count(String type5_count) {
        this.type5_count = type5_count;
    }

    public void setResult_text(String result_text) {
        this.result_text = result_text;
    }
}
