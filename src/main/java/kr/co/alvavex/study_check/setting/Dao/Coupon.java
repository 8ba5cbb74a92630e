/*
 * Gson model for one coupon entry: its number, a day count and a month, all as raw strings, added
 * to the fields inherited from Teacher; @Keep stops shrinking from stripping them.
 */
package kr.co.alvavex.study_check.setting.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

/**
 * 쿠폰 Dao
 */
@Keep
public class Coupon extends Teacher {
	@SerializedName("seq")
	public String seq; //쿠폰번호
	@SerializedName("days")
	public String days; //일수
	@SerializedName("month")
	public String month;//달



	public String getDays () {
		return days;
	}

	public String getMonth () {
		return month;
	}

	public String getSeq () {
		return seq;
	}

	public void setDays (String days) {
		this.days = days;
	}

	public void setMonth (String month) {
		this.month = month;
	}

	public void setSeq (String seq) {
		this.seq = seq;
	}
}
