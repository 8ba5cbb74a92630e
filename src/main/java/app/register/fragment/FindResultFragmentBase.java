package app.register.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.args.a;

import kr.co.alvavex.study_check.R;

public class FindResultFragmentBase extends Fragment {

    public int authType;

    // [Start main_layout ]
    public TextView firstText, secondText, thirdText, fourthText;
    // [End main_layout ]

    public c.h.a.h_2 fragmentManager;

    public static FindResultFragmentBase newInstance(int mType) {
        a builder = FindResultFragment.newBuilder();
        builder.a.putInt("whichAuth", mType);
        FindResultFragment fragment = new FindResultFragment();
        fragment.i0(builder.a);
        lastInstance = fragment;
        return fragment;
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        fragmentManager = s().q();

        if(authType == 2){
            firstText.setText(C().getString(R.string.idFindText1));
            secondText.setText(C().getString(R.string.idFindText2));
            thirdText.setText(C().getString(R.string.idFindText3));
            fourthText.setText(C().getString(R.string.idFindText4));
        }else if(authType == 3){
            firstText.setText(C().getString(R.string.pwFindText1));
            secondText.setText(C().getString(R.string.pwFindText2));
            thirdText.setText(C().getString(R.string.pwFindText3));
            fourthText.setText(C().getString(R.string.pwFindText4));
        }
    }

    public static FindResultFragmentBase lastInstance;
}
