/*
 * Drives the terms-agreement screen: once the activity exists it registers itself as the
 * presenter's terms view, makes both clause texts scrollable and asks the presenter to load the
 * terms, which come back through showTerms. updateNextButton only restyles the Next button. The
 * subclass binds the views and creates the presenter before these methods run.
 */
package app.register.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.join.register.RegisterHandler;
import app.view.TermsView;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.register.Dao.Terms;

public class AgreeTermsBase extends Fragment implements TermsView {

    /**
     * Returns the concrete AgreeTermsFragment, which supplies the layout, the view binding and the
     * presenter.
     */
    public static AgreeTermsBase newInstance() {
        return new AgreeTermsFragment();
    }

    public RegisterHandler presenter;

    public TextView useClausesView;
    public CheckBox agreeCheck1;
    public TextView privacyView;
    public CheckBox agreeCheck2;
    public Button nextButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.setTermsView(this);

        if(useClausesView != null && privacyView != null) {
            useClausesView.setMovementMethod(new ScrollingMovementMethod());
            privacyView.setMovementMethod(new ScrollingMovementMethod());
            // Terms are loaded only when both text views were found in the layout, so showTerms
            // has targets to fill.
            presenter.agreeInfoLoad();
        }
    }

    @Override
    public void showTerms(Terms terms) {
        if(useClausesView != null && privacyView != null) {
            useClausesView.setText(terms.getUseClauses());
            privacyView.setText(terms.getPrivacyClauses());
        }
    }

    public void updateNextButton() {
        if(agreeCheck1.isChecked() && agreeCheck2.isChecked())
            nextButton.setBackgroundResource(R.drawable.btn_selector);
        else
            nextButton.setBackgroundResource(R.drawable.btn_default);
    }
}
