/*
 * Holds one account as Gson fills it from JSON keys such as "id", "name", "phoneNo" and "payYn",
 * on top of the fields inherited from SchoolDao. Id, name and phone are stored exactly as received
 * or set, and only the getMb_ getters turn them into readable text. Every other getter and setter
 * passes its field through unchanged. Instances are Serializable with a fixed serialVersionUID.
 */
package kr.co.alvavex.study_check.login.Dao;

import androidx.annotation.Keep;

import common.util.CryptoUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kr.co.alvavex.study_check.register.Dao.SchoolDao;

/**
 * Account data. Id, name and phone are returned through CryptoUtil.decrypt by the getMb_ methods, while the
 * ...Encrypt getters return the raw field.
 */
@Keep
public class Member extends SchoolDao implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable while the field set does not change.
	 * Changing it makes earlier serialized forms incompatible.
	 */
	public static final long serialVersionUID = 1L;

	@SerializedName("idx")
	public String mIdx;

	@SerializedName("id")
	public String mMb_Id;

	@SerializedName("name")
	public String mMb_name;

	@SerializedName("phoneNo")
	public String mMb_phone;

	@SerializedName("gender")
	public String mGender;

	@SerializedName("payYn")
	public String mPayYn;

	@SerializedName("useEDate")
	public String mUseEDate;

	/**
	 * Because the class has a no-arg constructor, Gson builds instances through it, so this "N"
	 * remains when the JSON has no "hasClass" key.
	 */
	@SerializedName("hasClass")
	public String mHasClass = "N";

	@SerializedName("pwToken")
	public String mPwToken;

	@SerializedName("minorYn")
	public String mMinorYn;

	@SerializedName("code")
	public String st_code;

	@SerializedName("type")
	public String type;

	@SerializedName("regist_dttm")
	public String regist_dttm;

	public String p_name = "";
	public String p_phone = "";

	public Member() {
	}

	/**
	 * Returns the stored form untouched; getMb_Id is the decoded counterpart.
	 */
	public String getIdEncrypt() {
		return mMb_Id;
	}

	public String getNameEncrypt() {
		return mMb_name;
	}

	public String getPhoneEncrypt() {
		return mMb_phone;
	}

	public String getIdx() {
		return mIdx;
	}

	public String getMb_Id() {
		// Unlike name and phone, a null or empty id is still passed to CryptoUtil.decrypt. Any exception yields
		// "".
		try {
			return CryptoUtil.decrypt(mMb_Id);
		} catch (Exception ex) {
			CryptoUtil.logError(ex);
		}

		return "";
	}

	public String getMb_name() {
		try {
			// Null or empty returns "" without calling CryptoUtil.decrypt. Exceptions also give "", so callers
			// never receive null.
			if ((mMb_name == null) || (mMb_name.equals(""))) return "";

			return CryptoUtil.decrypt(mMb_name);
		} catch (Exception ex) {
			CryptoUtil.logError(ex);
		}

		return "";
	}

	public String getMb_phone() {
		try {
			// Same null and empty short-cut as getMb_name.
			if ((mMb_phone == null) || (mMb_phone.equals(""))) return "";

			return CryptoUtil.decrypt(mMb_phone);
		} catch (Exception ex) {
			CryptoUtil.logError(ex);
		}

		return "";
	}

	public String getGender() {
		return mGender;
	}

	public String getPayYn() {
		return mPayYn;
	}

	public String getUseEDate() {
		return mUseEDate;
	}

	public String getHasClass() {
		return mHasClass;
	}

	public void setIdx(String idx) {
		mIdx = idx;
	}

	/**
	 * Setters store the value as given, so pass the encrypted form here if getMb_Id is to decode
	 * it. The same holds for setMb_name and setMb_phone.
	 */
	public void setMb_Id(String mb_Id) {
		mMb_Id = mb_Id;
	}

	public void setMb_name(String mb_name) {
		mMb_name = mb_name;
	}

	public void setMb_phone(String mb_phone) {
		mMb_phone = mb_phone;
	}

	public void setGender(String gender) {
		mGender = gender;
	}

	public void setPayYn(String payYn) {
		mPayYn = payYn;
	}

	public void setUseEDate(String useEDate) {
		mUseEDate = useEDate;
	}

	public void setHasClass(String hasClass) {
		mHasClass = hasClass;
	}

	public String getPwToken() {
		return mPwToken;
	}

	public void setPwToken(String pwToken) {
		mPwToken = pwToken;
	}

	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public String getP_phone() {
		return p_phone;
	}

	public void setP_phone(String p_phone) {
		this.p_phone = p_phone;
	}

	public String getMinorYn() {
		return mMinorYn;
	}

	public void setMinorYn(String minorYn) {
		mMinorYn = minorYn;
	}

	public String getSt_code() {
		return st_code;
	}

	public void setSt_code(String st_code) {
		this.st_code = st_code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRegist_dttm() {
		return regist_dttm;
	}

	public void setRegist_dttm(String regist_dttm) {
		this.regist_dttm = regist_dttm;
	}
}
