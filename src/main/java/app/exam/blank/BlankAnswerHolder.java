/*
 * Groups the answer input boxes of one blank problem under that problem's id.
 */
package app.exam.blank;

import android.widget.EditText;

import java.util.ArrayList;

public class BlankAnswerHolder {
    public String problemId;
    public ArrayList<ArrayList<EditText>> answerBlanks;
    public EditText firstEditText;
}
