/*
 * Reacts to the member-type radio choice on a SchoolInfoFragment. Choosing student shows the
 * school button. Any other choice clears the button text and the school name, sets the school code
 * to 00, hides the button, and sets type 0 for etc or type 4 for every remaining id.
 */
package app.register.fragment;

import android.view.View;
import android.widget.RadioGroup;

import kr.co.alvavex.study_check.R;

public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final SchoolInfoFragment owner;

    public RadioCheckListener(SchoolInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the button is shown here; the member keeps whatever school data it already had.
        if(checkedId == R.id.student){
            owner.schoolButton.setVisibility(View.VISIBLE);
        }else if(checkedId == R.id.etc){

            owner.schoolButton.setText("");
            owner.member.setSchoolName("");
            owner.member.setSchCd("00");
            owner.member.setType("0");

            owner.schoolButton.setVisibility(View.GONE);
        }else {

            owner.schoolButton.setText("");
            owner.member.setSchoolName("");
            owner.member.setSchCd("00");
            owner.member.setType("4");

            owner.schoolButton.setVisibility(View.GONE);
        }

    }
}
