/*
 * Binds the terms layout to the fields declared in AgreeTermsBase and wires the two checkboxes and
 * the Next button. onCreate creates the presenter and registers for view callbacks. onViewCreated
 * fires those callbacks, so onViewChanged looks up the views through internalFindViewById on
 * rootView_ before AgreeTermsBase.onActivityCreated uses them. A click on either checkbox only
 * restyles the Next button, while the Next click rechecks both boxes before moving on.
 * onDestroyView clears every view reference.
 */
package app.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import app.join.register.RegisterPresenter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

/**
 * First registration step. Next moves to the identity check (AuthFragment mode 1) only when both
 * terms are accepted.
 */
public final class AgreeTermsFragment extends AgreeTermsBase implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that holds this fragment as a view-change listener; it is registered
     * in onCreate and fired in onViewCreated.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    public View rootView_;

    public AgreeTermsFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment normally returns null here, so the layout below is what is usually
        // inflated.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null)
        {
            rootView_ = inflater.inflate(R.layout.fragment_register_agree, container, false);
        }
        return rootView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier makes viewBinder the static current notifier, so the registration on the
        // next line goes into it; the previous notifier is put back as the last step of onCreate.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        FragmentActivity activity = getActivity();
        // The presenter is created here, before AgreeTermsBase.onActivityCreated calls
        // setTermsView and agreeInfoLoad on it.
        presenter = new RegisterPresenter(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulling the root makes internalFindViewById return null once the view is gone.
        rootView_ = null;
        useClausesView = null;
        agreeCheck1 = null;
        privacyView = null;
        agreeCheck2 = null;
        nextButton = null;
    }

    @Override
    public void onViewChanged(HasViews receivedHasViews)
    {
        useClausesView = receivedHasViews.internalFindViewById(R.id.UseClauses);
        agreeCheck1 = receivedHasViews.internalFindViewById(R.id.ChkAgree1);
        privacyView = receivedHasViews.internalFindViewById(R.id.PrivacyClauses);
        agreeCheck2 = receivedHasViews.internalFindViewById(R.id.ChkAgree2);
        nextButton = receivedHasViews.internalFindViewById(R.id.BtnAgreeNext);

        if (agreeCheck1 != null)
        {
            agreeCheck1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    updateNextButton();
                }
            } );
        }

        if (agreeCheck2 != null)
        {
            agreeCheck2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    updateNextButton();
                }
            } );
        }

        if (nextButton != null)
        {
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(agreeCheck1.isChecked() && agreeCheck2.isChecked())
                    {
                        // addToBackStack(null) keeps this screen on the back stack, so Back from
                        // the AuthFragment returns to it.
                        AuthFragment nextFragment = AuthFragment.newInstance(1, "");
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.fragmentContainer, nextFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else
                    {
                        String msg = "";

                        // At least one box is unchecked in this branch, so one of the three
                        // messages is always chosen: both unchecked gives termAllCheck, only the
                        // first unchecked gives termsCheck, and only the second unchecked gives
                        // useTermsCheck.
                        if(!agreeCheck1.isChecked() && !agreeCheck2.isChecked())
                            msg = getResources().getString(R.string.termAllCheck);
                        else if(!agreeCheck1.isChecked())
                            msg = getResources().getString(R.string.termsCheck);
                        else if(!agreeCheck2.isChecked())
                            msg = getResources().getString(R.string.useTermsCheck);

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Looks up a view by id in the inflated layout; returns null while there is no layout.
     **/
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return rootView_ == null ? null : rootView_.findViewById(id);
    }
}
