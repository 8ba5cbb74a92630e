/*
 * Holds one exam attempt's result as Gson maps it from JSON: the correct-answer count, the pass
 * flag, the attempt number and its index. All four are kept as raw strings with no parsing or
 * checks, so a key missing from the JSON leaves its field null. Fields are public and also
 * reachable through getters and setters, and Serializable lets an instance travel in a Bundle or
 * Intent extra.
 */
package kr.co.alvavex.study_check.report.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 시험 응시차수별 데이터
 */
@Keep
public class ExamSubData implements Serializable {
	/**
	 * Must stay equal to the literal returned by getSerialVersionUID below; changing only one lets
	 * the two disagree.
	 */
	public static final long serialVersionUID = 1L;
	@SerializedName("correct_cnt")
	public String correct_cnt;// 맞춘 문제 수
	@SerializedName("pass_yn")
	public String pass_yn;// 합격여부
	@SerializedName("exam_turn")
	public String exam_turn;// 응시 번호
	@SerializedName("exam_turn_idx")
	public String exam_turn_idx;


	public String getCorrect_cnt() {
		return correct_cnt;
	}

	public String getExam_turn() {
		return exam_turn;
	}

	public String getExam_turn_idx() {
		return exam_turn_idx;
	}

	public String getPass_yn() {
		return pass_yn;
	}

	public void setCorrect_cnt(String correct_cnt) {
		this.correct_cnt = correct_cnt;
	}

	public void setExam_turn(String exam_turn) {
		this.exam_turn = exam_turn;
	}

	public void setExam_turn_idx(String exam_turn_idx) {
		this.exam_turn_idx = exam_turn_idx;
	}

	public void setPass_yn(String pass_yn) {
		this.pass_yn = pass_yn;
	}

	@Override
	public String toString() {
		return "ExamSubData{" +
				"correct_cnt='" + correct_cnt + '\'' +
				", exam_turn='" + exam_turn + '\'' +
				", exam_turn_idx='" + exam_turn_idx + '\'' +
				", pass_yn='" + pass_yn + '\'' +
				'}';
	}

	public static long getSerialVersionUID() {
		return 1L;
	}
}
