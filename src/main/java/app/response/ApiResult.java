/*
 * Gson model of the common reply envelope: the result code and message that ApiResponseHandler
 * dispatches on, two paging counts and a member flag. The @SerializedName keys map JSON names to
 * fields, for example JSON RET_MSG fills RET_MESSAGE.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class ApiResult {

    /**
     * Counts are strings, and "0" remains when the JSON omits them, since Gson builds this class
     * through its implicit no-argument constructor.
     */
    @SerializedName("total_List_Count")
    public String total_List_Count = "0";

    @SerializedName("page_Row_Count")
    public String page_Row_Count = "0";

    @SerializedName("RET_CD")
    public String RET_CD;

    @SerializedName("RET_MSG")
    public String RET_MESSAGE;

    @SerializedName("member_flag")
    public String member_flag;

    public String getTotal_List_Count() {
        return total_List_Count;
    }

    public void setTotal_List_Count(String total_List_Count) {
        this.total_List_Count = total_List_Count;
    }

    public String getPage_Row_Count() {
        return page_Row_Count;
    }

    public void setPage_Row_Count(String page_Row_Count) {
        this.page_Row_Count = page_Row_Count;
    }

    public String getRET_CD() {
        return RET_CD;
    }

    public void setRET_CD(String RET_CD) {
        this.RET_CD = RET_CD;
    }

    public String getRET_MESSAGE() {
        return RET_MESSAGE;
    }

    public void setRET_MESSAGE(String RET_MESSAGE) {
        this.RET_MESSAGE = RET_MESSAGE;
    }

    public String getMember_flag() {
        return member_flag;
    }

    public void setMember_flag(String member_flag) {
        this.member_flag = member_flag;
    }
}
