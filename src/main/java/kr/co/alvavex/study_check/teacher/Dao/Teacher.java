/*
 * Holds one teacher record that Gson fills by matching each field's SerializedName key, and it is
 * Serializable, so it can be passed whole between components. Email and phone are kept in the form
 * they arrive in and are decoded only on read, through CryptoUtil.decrypt in their getters. Every
 * other getter and setter is a plain field read or write. None of the methods depend on call
 * order.
 */
package kr.co.alvavex.study_check.teacher.Dao;

import androidx.annotation.Keep;

import common.util.CryptoUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are bound by their SerializedName names and kept as they are; the SerializedName name, not the Java field name,
 * is what is matched.
 */
@Keep
public class Teacher implements Serializable {
    /**
     * Fixed at 1L, so serialized instances stay readable for as long as this value is not changed.
     */
    public static final long serialVersionUID = 1L;
    /**
     * The "" defaults mean a new Teacher, or one Gson builds through the no-arg constructor from
     * JSON that lacks a key, returns "" rather than null; a key sent as JSON null still sets the
     * field to null.
     */
    @SerializedName("confirm")     public String mConfirm = "";
    @SerializedName("reject_reason")     public String mReject_reason = "";
    @SerializedName("tc_idx")      public String mTc_idx = "";
    @SerializedName("tc_nm")    public String mTc_nm = "";
    @SerializedName("tc_nick")     public String mTc_nick = "";
    @SerializedName("tc_email")    public String mTc_email = "";
    @SerializedName("tc_phone")    public String mTc_phone = "";
    @SerializedName("tc_img")      public String mTc_img = "";
    /**
     * Unlike the other fields, the class index and class name have no default and stay null until
     * set.
     */
    @SerializedName("st_class_idx")  public String stClassIdx;
    @SerializedName("st_class_name") public String stClassName;
    @SerializedName("gender")  public String gender = "";
    /**
     * Defaults to "N" rather than "", so an absent key reads as "N".
     */
    @SerializedName("newPaper") public String newPaper = "N";


    /**
     * Gson can build instances through this no-arg constructor, which is what lets the field
     * initializers above apply.
     */
    public Teacher() {
    }

    public String getConfirm() {
        return mConfirm;
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
    }

    public String getTc_idx() {
        return mTc_idx;
    }

    public void setTc_idx(String tc_idx) {
        this.mTc_idx = tc_idx;
    }

    public String getTc_nm() {
        return mTc_nm;
    }

    public void setTc_nm(String tc_nm) {
        this.mTc_nm = tc_nm;
    }

    public String getTc_nick() {
        return mTc_nick;
    }

    public void setTc_nick(String tc_nick) {
        this.mTc_nick = tc_nick;
    }

    public String getTc_email() {
        try {
            // A null or empty value returns "" without calling CryptoUtil.decrypt. Any exception from CryptoUtil.decrypt is
            // passed to CryptoUtil.logError and also returns "".
            return (this.mTc_email != null && !this.mTc_email.equals("")) ? CryptoUtil.decrypt(this.mTc_email) : "";
        } catch (Exception e) {
            CryptoUtil.logError(e);
            return "";
        }
    }

    /**
     * Stored as given. Only the getter passes it through CryptoUtil.decrypt, so the field and getTc_email() can
     * differ.
     */
    public void setTc_email(String tc_email) {
        this.mTc_email = tc_email;
    }

    public String getTc_phone() {
        try {
            // Follows the same rules as getTc_email: null or "" returns "" without decrypting, and
            // a decrypt failure is logged and also returns "", so a caller cannot tell a failure
            // from an empty value.
            return (this.mTc_phone != null && !this.mTc_phone.equals("")) ? CryptoUtil.decrypt(this.mTc_phone) : "";
        } catch (Exception e) {
            CryptoUtil.logError(e);
            return "";
        }
    }

    public void setTc_phone(String tc_phone) {
        // Stored as given; only getTc_phone decodes it.
        this.mTc_phone = tc_phone;
    }

    public String getTc_img() {
        return mTc_img;
    }

    public void setTc_img(String tc_img) {
        this.mTc_img = tc_img;
    }

    public String getReject_reason() {
        return mReject_reason;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the write
     * reach the field.
     */
    public void setReject_reason(String mReject_reason) {
        this.mReject_reason = mReject_reason;
    }

    public String getStClassIdx() {
        return stClassIdx;
    }

    public void setStClassIdx(String stClassIdx) {
        this.stClassIdx = stClassIdx;
    }

    public String getStClassName() {
        return stClassName;
    }

    public void setStClassName(String stClassName) {
        this.stClassName = stClassName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNewPaper() {
        return newPaper;
    }

    public void setNewPaper(String newPaper) {
        this.newPaper = newPaper;
    }

    @Override
    public String toString() {
        // Prints raw field values, not the getter results, so email and phone appear without CryptoUtil.decrypt
        // applied.
        return "Teacher{" +
                "mConfirm='" + mConfirm + '\'' +
                ", mReject_reason='" + mReject_reason + '\'' +
                ", mTc_idx='" + mTc_idx + '\'' +
                ", mTc_nm='" + mTc_nm + '\'' +
                ", mTc_nick='" + mTc_nick + '\'' +
                ", mTc_email='" + mTc_email + '\'' +
                ", mTc_phone='" + mTc_phone + '\'' +
                ", mTc_img='" + mTc_img + '\'' +
                ", gender='" + gender + '\'' +
                ", newPaper='" + newPaper + '\'' +
                ", stClassIdx='" + stClassIdx + '\'' +
                ", stClassName='" + stClassName + '\'' +
                '}';
    }

    /**
     * A static accessor that only returns the 1L constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
