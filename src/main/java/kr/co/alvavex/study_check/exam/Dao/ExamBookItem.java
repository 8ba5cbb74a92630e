/*
 * Holds one book's name and index as Gson reads them from JSON; both fields start as empty
 * strings, so a response without those keys leaves "" rather than null.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ExamBookItem implements Serializable {

    @SerializedName("book_name")
    public String book_name= "";


    @SerializedName("book_idx")
    public String book_idx= "";

    public String getBook_idx() {
        return book_idx;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_idx(String book_idx) {
        this.book_idx = book_idx;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

}
