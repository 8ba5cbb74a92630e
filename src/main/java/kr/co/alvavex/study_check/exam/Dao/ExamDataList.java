/*
 * Top-level response that carries two lists of ExamListItem and one ExamBookList, each filled by
 * Gson from its own JSON key; it extends ApiResult so it can be handled wherever that base type is
 * expected.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.response.ApiResult;

import java.util.ArrayList;

@Keep
public class ExamDataList extends ApiResult {

    /**
     * historyList and list share one item type, so the same display code can serve both; either
     * stays null when its key is absent from the response.
     */
    @SerializedName("historyList")
    public ArrayList<ExamListItem> historyList;
    
    @SerializedName("list")
    public ArrayList<ExamListItem> list;
    
    @SerializedName("bookGroup")
    public ExamBookList bookGroup;

    public ExamBookList getBookGroup() {
        return bookGroup;
    }

    public ArrayList<ExamListItem> getHistoryList() {
        return historyList;
    }

    public ArrayList<ExamListItem> getList() {
        return list;
    }

    public void setBookGroup(ExamBookList bookGroup) {
        this.bookGroup = bookGroup;
    }

    public void setHistoryList(ArrayList<ExamListItem> historyList) {
        this.historyList = historyList;
    }

    public void setList(ArrayList<ExamListItem> list) {
        this.list = list;
    }
}
