/*
 * Describes one exam entry from a list response: teacher fields, dates, time limits, per-type
 * question counts and a nested list of ExamSubData turns. Gson fills the public fields by
 * reflection using the @SerializedName keys, so the getters and setters serve only Java callers,
 * and renaming a field does not change the JSON key it reads. Every scalar is a String, numbers
 * included, so callers parse them where they need arithmetic. Writing an instance with Java
 * serialization also needs the ExamSubData elements in examTurnList to be serializable.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.response.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;

import kr.co.alvavex.study_check.report.Dao.ExamSubData;

@Keep
public class ExamListItem extends ApiResult implements Serializable {

    /**
     * Gson's String adapter accepts a JSON number as well as a quoted string, so "retry_count": 2
     * and "retry_count": "2" both arrive here as "2"; a missing key leaves null.
     */
    @SerializedName("retry_count")
    public String retry_count;

    @SerializedName("cutline")
    public String cutline;

    @SerializedName("tc_idx")
    public String tc_idx;

    @SerializedName("tc_nick")
    public String tc_nick;


    @SerializedName("tc_img")
    public String tc_img;

    @SerializedName("status")
    public String status;

    /**
     * total_cnt and the five typeN_count fields are kept as text; Integer.parseInt throws on null
     * or "", so a count from an absent key needs a check before parsing.
     */
    @SerializedName("total_cnt")
    public String total_cnt;

    /**
     * date and closing_date are passed through as text; no parsing or format check happens here,
     * so their format is whatever the server sends.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("paper_nm")
    public String paper_nm;

    @SerializedName("exam_idx")
    public String exam_idx;

    @SerializedName("coverage")
    public String coverage;

    @SerializedName("open_flag")
    public String open_flag;

    /**
     * limit_time and limit_time_second are separate keys; neither is derived from the other in
     * this class, so each setter updates only its own field.
     */
    @SerializedName("limit_time")
    public String limit_time;

    @SerializedName("limit_time_second")
    public String  limit_time_second;

    @SerializedName("problemRow")
    public String problemRow;

    @SerializedName("closing_date")
    public String closing_date;

    /**
     * Five parallel count fields numbered 1 to 5 in their names; since they are not held in an
     * array, code that walks all five must call each getter by name.
     */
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

    @SerializedName("showListParam")
    public String showListParam;
    /**
     * Gson builds the elements from the field's generic type, giving ExamSubData objects; the list
     * is null when the key is absent and is never created here.
     */
    @SerializedName("examTurnList")
    public ArrayList<ExamSubData> examTurnList;


    public ArrayList<ExamSubData> getExamTurnList() {
        return examTurnList;
    }

    public String getShowListParam() {
        return showListParam;

    }

    public String getCutline() {
        return cutline;
    }

    public String getDate() {
        return date;
    }

    public String getClosing_date() {
        return closing_date;
    }

    /**
     * Gson reads the coverage field, not accessors, so this name has no effect on the JSON key.
     */
    public String getCoverage() {
        return coverage;
    }

    public String getExam_idx() {
        return exam_idx;
    }

    public String getTotal_cnt() {
        return total_cnt;
    }

    public String getPaper_nm() {
        return paper_nm;
    }

    public String getType5_count() {
        return type5_count;
    }

    public String getStatus() {
        return status;
    }

    public String getType1_count() {
        return type1_count;
    }

    public String getType2_count() {
        return type2_count;
    }

    public String getType4_count() {
        return type4_count;
    }

    public String getType3_count() {
        return type3_count;
    }

    public String getTc_nick() {
        return tc_nick;
    }

    public String getTc_img() {
        return tc_img;
    }

    public String getTc_idx() {
        return tc_idx;
    }

    public String getOpen_flag() {
        return open_flag;
    }

    public String getLimit_time() {
        return limit_time;
    }

    public String getLimit_time_second() {
        return limit_time_second;
    }

    public String getProblemRow() {
        return problemRow;
    }

    public String getRetry_count() {
        return retry_count;
    }

    public void setType1_count(String type1_count) {
        this.type1_count = type1_count;
    }

    public void setType2_count(String type2_count) {
        this.type2_count = type2_count;
    }

    public void setType3_count(String type3_count) {
        this.type3_count = type3_count;
    }

    public void setType4_count(String type4_count) {
        this.type4_count = type4_count;
    }

    public void setType5_count(String type5_count) {
        this.type5_count = type5_count;
    }



    public void setTc_nick(String tc_nick) {
        this.tc_nick = tc_nick;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public void setCutline(String cutline) {
        this.cutline = cutline;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setClosing_date(String closing_date) {
        this.closing_date = closing_date;
    }

    public void setTc_idx(String tc_idx) {
        this.tc_idx = tc_idx;
    }

    public void setTotal_cnt(String total_cnt) {
        this.total_cnt = total_cnt;
    }

    public void setExam_idx(String exam_idx) {
        this.exam_idx = exam_idx;
    }

    public void setPaper_nm(String paper_nm) {
        this.paper_nm = paper_nm;
    }



    public void setProblemRow(String problemRow) {
        this.problemRow = problemRow;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTc_img(String tc_img) {
        this.tc_img = tc_img;
    }

    public void setOpen_flag(String open_flag) {
        this.open_flag = open_flag;
    }

    public void setLimit_time(String limit_time) {
        this.limit_time = limit_time;
    }



    public void setLimit_time_second(String limit_time_second) {
        this.limit_time_second = limit_time_second;
    }

    public void setRetry_count(String retry_count) {
        this.retry_count = retry_count;
    }

    public void setShowListParam(String showListParam) {
        this.showListParam = showListParam;
    }

    public void setExamTurnList(ArrayList<ExamSubData> examTurnList) {
        this.examTurnList = examTurnList;
    }



    /**
     * Prints every scalar field except showListParam and leaves out examTurnList, so log output
     * never shows the nested turns.
     */
    @Override
    public String toString() {
        return "ExamListItem{" +
                "retry_count='" + retry_count + '\'' +
                ", cutline='" + cutline + '\'' +
                ", tc_idx='" + tc_idx + '\'' +
                ", tc_nick='" + tc_nick + '\'' +
                ", tc_img='" + tc_img + '\'' +
                ", status='" + status + '\'' +
                ", total_cnt='" + total_cnt + '\'' +
                ", date='" + date + '\'' +
                ", paper_nm='" + paper_nm + '\'' +
                ", exam_idx='" + exam_idx + '\'' +
                ", coverage='" + coverage + '\'' +
                ", open_flag='" + open_flag + '\'' +
                ", limit_time='" + limit_time + '\'' +
                ", limit_time_second='" + limit_time_second + '\'' +
                ", problemRow='" + problemRow + '\'' +
                ", type1_count='" + type1_count + '\'' +
                ", type2_count='" + type2_count + '\'' +
                ", type3_count='" + type3_count + '\'' +
                ", type4_count='" + type4_count + '\'' +
                ", type5_count='" + type5_count + '\'' +
                '}';
    }
}
