/*
 * Binds the blank-problem page to its layout. onCreate reads the problems and position from the
 * arguments and gets an inflater, and onCreateView inflates the page layout. onViewCreated then
 * fires the notifier, so onViewChanged looks up the container, title and submit button. Because
 * the views are bound in onViewCreated, they are set before the parent's onActivityCreated uses
 * them.
 */
package app.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.ExamActivity;

public final class ExamBlankFragment extends BlankProblemFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ExamBlankFragment() {
        // allocated but never stored
        new HashMap<>();
    }

    public static ExamBlankFragmentBuilder newBuilder() {
        return new ExamBlankFragmentBuilder();
    }

    @Override public void onCreate( Bundle savedInstanceState) {
        // make this fragment's notifier the current one while creating
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        // Registers with binder, the current notifier, so notifyViewChanged later reaches
        // onViewChanged; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (null != args) {
            if (args.containsKey("paper_data")) {
                // Unchecked cast: the pager stores an ArrayList of ExamProblem under this key.
                problems = (ArrayList) args.getSerializable("paper_data");
            }
            if (args.containsKey("position")) {
                position = args.getInt("position");
            }
        }
        // The parent builds its problem views with this inflater.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override public View onCreateView( final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // A fresh layout is inflated on every call.
            rootView =  inflater.inflate(R.layout.fragment_exam_blank, container, false);
        }
        return rootView;
    }

    /**
     * Drops view references after the view is destroyed; onViewChanged sets them again for the next view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.container = null;
        this.titleView = null;
        this.sendButton = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        binder.notifyViewChanged( this);
    }

    // binds the views once they exist
    @Override public void onViewChanged(HasViews views) {
        this.container = views.internalFindViewById(R.id.layout);
        this.titleView = views.internalFindViewById(R.id.problem_title);
        this.sendButton = views.internalFindViewById(R.id.SendBtn);
        if (sendButton != null) {
            // Submitting is left to the host ExamActivity.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(android.view.View view) {
                    ((ExamActivity) ExamBlankFragment.this.getActivity()).confirmSubmit();
                }
            });
        }
    }

    // finds a view in the root view
    @Override public <T extends View> T internalFindViewById(int id) {
        // Gives null when no view exists, as after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Builds a blank page carrying the builder's args; the pager takes only the args bundle and
     * does not call build.
     */
    public static class ExamBlankFragmentBuilder extends FragmentBuilder<ExamBlankFragmentBuilder,BlankProblemFragment> {
        @Override
        public BlankProblemFragment build() {
            ExamBlankFragment fragment = new ExamBlankFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
