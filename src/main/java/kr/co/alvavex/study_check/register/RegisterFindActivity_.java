/*
 * Binds RegisterFindActivity's tab views and wires the two tabs through AndroidAnnotations.
 * onCreate installs this activity's notifier and registers the activity as its listener, so
 * setContentView, called after super.onCreate, runs onViewChanged; the view fields are still null
 * while super.onCreate runs. Each tab click restyles both tabs, clears the back stack and replaces
 * the container with a fresh FindResultFragmentBase, built with 2 for the first tab and 3 for the
 * second.
 */
package kr.co.alvavex.study_check.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.register.fragment.FindResultFragmentBase;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class RegisterFindActivity_ extends RegisterFindActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    public RegisterFindActivity_() {
        new HashMap<>();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in whatever layout was just set; an id absent from that layout
        // leaves the field null.
        findIdLayout = hasViews.internalFindViewById(R.id.findId);
        findPwLayout = hasViews.internalFindViewById(R.id.findPw);
        idLine = hasViews.internalFindViewById(R.id.line1);
        pwLine = hasViews.internalFindViewById(R.id.line2);
        findIdTitle = hasViews.internalFindViewById(R.id.title1);
        findPwTitle = hasViews.internalFindViewById(R.id.title2);
        // Click handlers are attached only when the tab exists in the layout.
        if (findIdLayout != null)
            findIdLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The selected tab shows its underline and a white title; the other tab hides
                    // its underline and uses the disabled text color.
                    idLine.setVisibility(View.VISIBLE);
                    pwLine.setVisibility(View.INVISIBLE);
                    findIdTitle.setTextColor(getResources().getColor(R.color.white));
                    findPwTitle.setTextColor(getResources().getColor(R.color.tab_txt_disable));
                    FindResultFragmentBase firstFragment = FindResultFragmentBase.newInstance(2);
                    // Popping everything inclusive empties the back stack first, so Back does not
                    // return into screens pushed under the other tab.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The replace is not added to the back stack, so the tab switch itself cannot
                    // be undone with Back.
                    fragmentTransaction.replace(R.id.fragmentContainer, firstFragment, null);
                    fragmentTransaction.commit();
                }
            });
        if (findPwLayout != null)
            findPwLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    idLine.setVisibility(View.INVISIBLE);
                    pwLine.setVisibility(View.VISIBLE);
                    findPwTitle.setTextColor(getResources().getColor(R.color.white));
                    findIdTitle.setTextColor(getResources().getColor(R.color.tab_txt_disable));
                    // Same steps as the first tab, with the styles swapped and 3 passed to
                    // newInstance.
                    FindResultFragmentBase pwFindFragment = FindResultFragmentBase.newInstance(3);
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, pwFindFragment, null);
                    fragmentTransaction.commit();
                }
            });
        // Set here because onViewChanged runs only once the layout exists.
        titleView.setText(getResources().getString(R.string.LabelFind));
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        // Registers on the notifier installed one line up, so this activity's own notifier is the
        // one that calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs onViewChanged through the overridden setContentView.
        setContentView(R.layout.fragment_find_container);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper_.notifyViewChanged(this);
    }
}
