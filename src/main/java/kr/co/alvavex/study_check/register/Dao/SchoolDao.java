package kr.co.alvavex.study_check.register.Dao;

import androidx.annotation.Keep;

import d.b.c.y.b_2;

import app.response.ApiResult;

@Keep
public class SchoolDao extends ApiResult {
    /**
     * Fields start non-null, schCd as "00" and the rest as empty strings, until they are assigned.
     */
    @b_2("schoolName")
    public String SchoolName = "";
    @b_2("schCd")
    public String schCd = "00";
    @b_2("schType")
    public String schType = "";
    @b_2("schGrade")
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
