/*
 * Problem-list fragment that pairs fragment_exam_mean with a MeanAdapter. The builder puts the
 * problems under "data" and a position under "position", and build returns the fragment typed as
 * ProblemListFragment. onCreate installs a private OnViewChangedNotifier, registers the fragment
 * on it, reads the arguments, and creates the inflater and adapter before delegating to super.
 * After the view exists, onViewCreated fires the notifier and onViewChanged binds MeanListView
 * into the inherited listView field. onDestroyView clears the references so the next view is bound
 * again.
 */
package app.exam.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.report.adapter.MeanAdapter;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public final class ExamMeanFragment extends ProblemListFragment implements HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. internalFindViewById searches only this
     * view.
     */
    public View contentView;
    /**
     * Each fragment owns its own notifier, so notifications from other fragments never reach this
     * one.
     */
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ExamMeanFragment() {
        new HashMap<>();
    }

    public static FragmentArgsBuilder newBuilder() {
        return new FragmentArgsBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // view lookups during creation go to this fragment's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registration must happen while this fragment's notifier is current, which is why it
        // comes after replaceNotifier and before the restore.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("data")) {
                // The raw cast assumes the list stored by FragmentArgsBuilder.problems. A fragment
                // built without problems keeps the field as it was.
                problems = (ArrayList) args.getSerializable("data");
            }
            if (args.containsKey("position")) {
                args.getInt("position");
            }
        }
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter receives both the activity and this fragment. It exists before
        // super.onCreate and before any view is bound to listView.
        adapter = new MeanAdapter(getActivity(), this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored even though this fragment's notifier stays alive for
        // the view callbacks.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Inflated only when super.onCreateView returns null. The view is not attached here
            // because the framework attaches the returned view.
            contentView = inflater.inflate(R.layout.fragment_exam_mean, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // listView belongs to the destroyed view, so it is dropped with contentView. onViewChanged
        // finds it again for a new view.
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This triggers onViewChanged with this fragment as the view source, once contentView is
        // available.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The result is assigned without a null check, so listView is null when the layout lacks
        // MeanListView.
        listView = hasViews.internalFindViewById(R.id.MeanListView);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        // Reading the field into a local means one value is both checked and used.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * The builder holds its arguments in a Bundle and fills it through chained calls, each
     * returning the builder.
     */
    public static class FragmentArgsBuilder extends FragmentBuilder<FragmentArgsBuilder, ProblemListFragment> {
        public FragmentArgsBuilder problems(ArrayList<ExamProblem> problems) {
            args.putSerializable("data", problems);
            return this;
        }

        public FragmentArgsBuilder position(int position) {
            args.putInt("position", position);
            return this;
        }

        @Override
        public ProblemListFragment build() {
            ExamMeanFragment fragment = new ExamMeanFragment();
            // The fragment is created with the no-argument constructor, and everything it needs
            // arrives through the arguments Bundle.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
