/*
 * Gson model for a device registration status reply: now_status, parent_status and student_status
 * are copied as raw strings beside the inherited Teacher fields. A key absent from the JSON leaves
 * its field null, and nothing here interprets the status values.
 */
package kr.co.alvavex.study_check.setting.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

/**
 * 기기등록 상태
 */
@Keep
public class DeviceRegState extends Teacher {
	@SerializedName("now_status")
	public String now_status;
	@SerializedName("parent_status")
	public String parent_status;
	@SerializedName("student_status")
	public String student_status;


	public String getNow_status () {
		return now_status;
	}

	public String getParent_status () {
		return parent_status;
	}

	public String getStudent_status () {
		return student_status;
	}

	public void setNow_status (String now_status) {
		this.now_status = now_status;
	}

	public void setParent_status (String parent_status) {
		this.parent_status = parent_status;
	}

	public void setStudent_status (String student_status) {
		this.student_status = student_status;
	}
}
