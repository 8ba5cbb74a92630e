package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

/**
 * Shows the registered id and date. The GoLogin view finishes the host activity.
 */
public final class IdCompleteFragment 
    extends IdCompleteBase
    implements k.a.a.b.a, k.a.a.b.b_2
{

    public final k.a.a.b.c_2 viewBinder = new k.a.a.b.c_2();
    public View rootView_;

    public IdCompleteFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base returns no view, the layout is inflated here with attachToRoot false,
        // because the FragmentManager adds it to the container.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_id_complete, container, false);
        }
        return rootView_;
    }

    /**
     * Reads the fragment arguments while this fragment is registered for view callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's viewBinder into the static c_2.b for the length of onCreate and
        // restores the previous value at the end.
        k.a.a.b.c_2 previousViewBinder = k.a.a.b.c_2.b;
        k.a.a.b.c_2.b = viewBinder;
        k.a.a.b.c_2.b(this);
        Bundle args = getArguments();
        // Arguments are optional, and a missing key leaves its field null.
        if (args!= null) {
            if (args.containsKey("mId")) {
                userId = args.getString("mId");
            }
            if (args.containsKey("mRegDate")) {
                regDate = args.getString("mRegDate");
            }
        }
        super.onCreate(savedInstanceState);
        k.a.a.b.c_2.b = previousViewBinder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.a(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone, so l() returns null and the old views are
        // not held.
        rootView_ = null;
        userIdView = null;
        regDateView = null;
    }

    public static IdCompleteBuilder newBuilder() {
        return new IdCompleteBuilder();
    }

    /**
     * Binds the views and listeners once the layout is available.
     */
    @Override
    public void g(k.a.a.b.a receivedHasViews) {
        userIdView = ((TextView)(receivedHasViews.l(R.id.userId)));
        regDateView = ((TextView)(receivedHasViews.l(R.id.regDate)));
        View view_GoLogin = receivedHasViews.l(R.id.GoLogin);
        if (view_GoLogin!= null) {
            view_GoLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }

            }
            );
        }
        // Any exception from setting the texts is caught and handed to k_2.q instead of
        // propagating.
        try {
            userIdView.setText(userId);
            regDateView.setText(regDate);
        } catch (Exception ex) {
            d.b.a.b.e.m.k_2.q(ex);
        }
    }

    /**
     * Looks up a view by id in the inflated layout; returns null while there is no layout.
     */
    @Override
    public <T extends View> T l(int id) {
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    public static class IdCompleteBuilder
        extends k.a.a.a.a<IdCompleteBuilder, IdCompleteBase>
    {
    }

}
