/*
 * Holds one school entry read from a JSON response: Gson fills the four public fields from the
 * schoolName, schCd, schType and schGrade keys, and the getters and setters only read and write
 * them. @Keep stops code shrinking from removing or renaming the class.
 */
package kr.co.alvavex.study_check.register.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.response.ApiResult;

@Keep
public class SchoolDao extends ApiResult {
    @SerializedName("schoolName")
    public String SchoolName = "";
    @SerializedName("schCd")
    public String schCd = "00";
    @SerializedName("schType")
    public String schType = "";
    @SerializedName("schGrade")
    public String schGrade = "";

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getSchCd() {
        return schCd;
    }

    public void setSchCd(String schCd) {
        this.schCd = schCd;
    }


    public String getSchType() {
        return schType;
    }

    public void setSchType(String schType) {
        this.schType = schType;
    }

    public String getSchGrade() {
        return schGrade;
    }

    public void setSchGrade(String schGrade) {
        this.schGrade = schGrade;
    }
}
