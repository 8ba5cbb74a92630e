/*
 * TextWatcher that marks the given EditText as activated while it holds any text and clears that
 * state when it is emptied; the other two callbacks do nothing.
 */
package app.exam.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kr.co.alvavex.study_check.util.WrapLayout;

public class SearchTextWatcher implements TextWatcher {

    public final EditText editText;

    public SearchTextWatcher(WrapLayout wrapLayout, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){

        // Runs on every edit, so typing the first character sets activated and deleting the last
        // one clears it.
        if(s.length() > 0){
            editText.setActivated(true);
        }
        else{
            editText.setActivated(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
