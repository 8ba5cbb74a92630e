/*
 * Holds the state and text-filling logic of the search result screen, while FindResultFragment
 * supplies argument reading and view binding. newInstance builds that subclass with whichAuth set.
 * After the views are bound, onActivityCreated fills the four texts with the id-search strings for
 * authType 2 or the password-search strings for authType 3.
 */
package app.register.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import kr.co.alvavex.study_check.R;

public class FindResultFragmentBase extends Fragment {

    public int authType;

    // [Start main_layout ]
    public TextView firstText, secondText, thirdText, fourthText;
    // [End main_layout ]

    public FragmentManager fragmentManager;

    public static FindResultFragmentBase newInstance(int authType) {
        FindResultFragment.FindResultFragmentBuilder builder = FindResultFragment.newBuilder();
        builder.args().putInt("whichAuth", authType);
        FindResultFragment fragment = new FindResultFragment();
        fragment.setArguments(builder.args());
        // Records the new fragment in lastInstance, replacing any earlier one.
        lastInstance = fragment;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned here, not in onCreate; the button in FindResultFragment depends on it.
        fragmentManager = getActivity().getSupportFragmentManager();

        // Any other authType leaves the texts the layout already has.
        if(authType == 2){
            firstText.setText(getResources().getString(R.string.idFindText1));
            secondText.setText(getResources().getString(R.string.idFindText2));
            thirdText.setText(getResources().getString(R.string.idFindText3));
            fourthText.setText(getResources().getString(R.string.idFindText4));
        }else if(authType == 3){
            firstText.setText(getResources().getString(R.string.pwFindText1));
            secondText.setText(getResources().getString(R.string.pwFindText2));
            thirdText.setText(getResources().getString(R.string.pwFindText3));
            fourthText.setText(getResources().getString(R.string.pwFindText4));
        }
    }

    /**
     * Static, so it refers to the most recently created instance for the whole process.
     */
    public static FindResultFragmentBase lastInstance;
}
