/*
 * Groups a list of ExamBookItem entries with two string values read from the same JSON object;
 * ExamDataList holds one of these under its bookGroup key.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class ExamBookList {
    @SerializedName("hasClass")
    public String hasClass;

    @SerializedName("st_class_idx")
    public String stClassIdx;


    /**
     * Null, not an empty list, when the response has no bookList key, so callers should check
     * before iterating.
     */
    @SerializedName("bookList")
    public ArrayList<ExamBookItem> bookItemList;



    public ArrayList<ExamBookItem> getBookItemList() {
        return bookItemList;
    }

    public String getHasClass() {
        return hasClass;
    }

    public String getStClassIdx() {
        return stClassIdx;
    }



    public void setBookItemList(ArrayList<ExamBookItem> bookItemList) {
        this.bookItemList = bookItemList;
    }

    public void setHasClass(String hasClass) {
        this.hasClass = hasClass;
    }

    public void setStClassIdx(String stClassIdx) {
        this.stClassIdx = stClassIdx;
    }
}
