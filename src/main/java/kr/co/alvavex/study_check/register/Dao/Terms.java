/*
 * Carries the privacy and usage terms texts with their version strings; Gson maps the priv_ver,
 * use_ver, private and use keys onto the fields, and @Keep stops code shrinking from removing or
 * renaming the class.
 */
package kr.co.alvavex.study_check.register.Dao;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.response.ApiResult;

@Keep
public class Terms extends ApiResult {
    @SerializedName("priv_ver")
    public String mPriv_ver;
    @SerializedName("use_ver")
    public String mUse_ver;
    @SerializedName("private")
    public String mPrivacyClauses;
    @SerializedName("use")
    public String mUseClauses;

    /**
     * Reads the privacy text first and the usage text second, so the Parcel must have been written
     * in that order; the two version fields are not read and stay null.
     */
    public Terms(Parcel p) {
        mPrivacyClauses = p.readString();
        mUseClauses = p.readString();
    }

    public String getPriv_ver() {
        return mPriv_ver;
    }

    public void setPriv_ver(String mPriv_ver) {
        this.mPriv_ver = mPriv_ver;
    }

    public String getUse_ver() {
        return mUse_ver;
    }

    public void setUse_ver(String mUse_ver) {
        this.mUse_ver = mUse_ver;
    }

    public String getPrivacyClauses() {
        return mPrivacyClauses;
    }

    public void setPrivacyClauses(String mPrivacyClauses) {
        this.mPrivacyClauses = mPrivacyClauses;
    }

    public String getUseClauses() {
        return mUseClauses;
    }

    public void setUseClauses(String mUseClauses) {
        this.mUseClauses = mUseClauses;
    }

}
