/*
 * Builds the ID-registration completion fragment with the user id and registration date in its
 * arguments, which IdCompleteFragment reads in onCreate.
 */
package app.register.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class IdCompleteBase extends Fragment {
    public static IdCompleteBase lastInstance;


    /**
     * Only the builder's argument bundle is used; the fragment is constructed directly and is also
     * kept in the static lastInstance.
     */
    public static IdCompleteBase newInstance(String userId, String regDate) {
        IdCompleteFragment.IdCompleteBuilder builder = IdCompleteFragment.newBuilder();
        builder.args().putString("mId", userId);
        builder.args().putString("mRegDate", regDate);
        IdCompleteFragment fragment = new IdCompleteFragment();
        fragment.setArguments(builder.args());
        lastInstance = fragment;
        return fragment;
    }

    public TextView userIdView;
    public TextView regDateView;
    public String userId;
    public String regDate;
}
