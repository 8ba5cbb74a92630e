/*
 * Holds one question of an exam as Gson maps it from JSON: its id and number, the question and
 * sentence text, the expected answer, the student's answer and a correctness flag, all as strings.
 * ExamProblemList carries these inside nested lists.
 */
package kr.co.alvavex.study_check.exam.Dao;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ExamProblem implements Serializable {

    /**
     * Fixing serialVersionUID at 1 lets Java deserialization keep reading instances after fields
     * are added; Gson skips static fields by default, so this value never appears in the JSON.
     */
    public static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @SerializedName("id")
    public String id;
    @SerializedName("no")
    public String no;
    @SerializedName("answer")
    public String answer;
    @SerializedName("problem")
    public String problem;
    @SerializedName("sentence")
    public String sentence;
    @SerializedName("stu_answer")
    public String stu_answer;
    /**
     * correct_yn is stored as received; nothing in this class compares stu_answer with answer, so
     * the flag only reflects what the server sent.
     */
    @SerializedName("correct_yn")
    public String correct_yn;

    public String getAnswer() {
        return answer;
    }

    public String getCorrect_yn() {
        return correct_yn;
    }

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getProblem() {
        return problem;
    }

    public String getSentence() {
        return sentence;
    }

    public String getStu_answer() {
        return stu_answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrect_yn(String correct_yn) {
        this.correct_yn = correct_yn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setStu_answer(String stu_answer) {
        this.stu_answer = stu_answer;
    }

    @Override
    public String toString() {
        return "ExamProblem{" +
                "id='" + id + '\'' +
                ", no='" + no + '\'' +
                ", answer='" + answer + '\'' +
                ", problem='" + problem + '\'' +
                ", sentence='" + sentence + '\'' +
                ", stu_answer='" + stu_answer + '\'' +
                ", correct_yn='" + correct_yn + '\'' +
                '}';
    }
}
