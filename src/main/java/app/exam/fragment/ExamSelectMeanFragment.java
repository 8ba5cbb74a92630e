/*
 * Shows one page of selection problems in the fragment_exam_mean layout, preparing the fields that
 * ExamSelectListFragment uses in onActivityCreated. onCreate first makes this fragment's notifier
 * current and registers the fragment on it. It then reads "data" and "position" from the arguments
 * bundle, takes a LayoutInflater, creates a MeanAdapterWrapper and finally restores the earlier
 * notifier. onViewCreated triggers onViewChanged, which binds listView from MeanListView. That
 * view is ready before the parent adds its header and footer and sets the adapter. onDestroyView
 * clears contentView and listView.
 */
package app.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.exam.adapter.MeanAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamSelectMeanFragment extends ExamSelectListFragment
        implements HasViews, OnViewChangedListener {

    public View contentView;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ExamSelectMeanFragment() {
        new HashMap<>();
    }

    public static ExamSelectMeanFragment.Builder builder() {
        return new ExamSelectMeanFragment.Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 뷰 바인딩 리스너로 등록하는 동안 이 프래그먼트의 notifier를 사용
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("data")) {
                // The cast is unchecked, since getSerializable returns an untyped object.
                problems = (ArrayList<ExamProblem>) args.getSerializable("data");
            }
            if (args.containsKey("position")) {
                // With no "position" key the field stays 0.
                position = args.getInt("position");
            }
        }
        // The parent uses this inflater to build its header and submit footer.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FragmentActivity activity = getActivity();
        // Created before super.onCreate so the adapter field is set once parent creation runs.
        adapter = new MeanAdapterWrapper(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = null;
        if (contentView == null) {
            // The same layout as the meaning page is used, so the ListView id is MeanListView here
            // too.
            contentView = inflater.inflate(R.layout.fragment_exam_mean, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be set before onActivityCreated, which calls addHeaderView and setAdapter on
        // listView.
        listView = hasViews.internalFindViewById(R.id.MeanListView);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no view is inflated.
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder
            extends
            FragmentBuilder<ExamSelectMeanFragment.Builder, ExamSelectListFragment> {

        public ExamSelectMeanFragment.Builder data(ArrayList<ExamProblem> data) {
            // Written under "data" as a Serializable, matching the key onCreate reads.
            args.putSerializable("data", data);
            return this;
        }

        public ExamSelectMeanFragment.Builder position(int position) {
            args.putInt("position", position);
            return this;
        }

        @Override
        public ExamSelectListFragment build() {
            ExamSelectMeanFragment fragment = new ExamSelectMeanFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
