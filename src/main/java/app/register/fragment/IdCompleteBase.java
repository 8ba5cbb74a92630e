package app.register.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class IdCompleteBase extends Fragment {
    public static IdCompleteBase lastInstance;


    /**
     * Creates the concrete IdCompleteFragment with the id under "mId" and the registration date
     * under "mRegDate". These keys must match the ones read in IdCompleteFragment.onCreate. The
     * result is also kept in lastInstance.
     */
    public static IdCompleteBase newInstance(String param1, String param2) {
        IdCompleteFragment.IdCompleteBuilder builder = IdCompleteFragment.newBuilder();
        builder.args().putString("mId", param1);
        builder.args().putString("mRegDate", param2);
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
