/*
 * Lists exam problems under a title header: onActivityCreated inflates a header row, hands the
 * problem list to the adapter and attaches the adapter to the list view. inflater, listView,
 * problems and adapter must be set before then. newInstance returns an ExamMeanFragment with the
 * list under "data" and the position under "position".
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.report.adapter.MeanAdapter;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;

public class ProblemListFragment extends Fragment {

    public static ProblemListFragment instance;
    public static ProblemListFragment newInstance(ArrayList<ExamProblem> list, int position) {
        FragmentBuilder builder = ExamMeanFragment.newBuilder();
        builder.args().putSerializable("data", list);
        builder.args().putInt("position", position);
        ExamMeanFragment fragment = new ExamMeanFragment();
        fragment.setArguments(builder.args());
        instance = fragment;
        return fragment;
    }

    public LayoutInflater inflater;

    public ListView listView;

    public ArrayList<ExamProblem> problems;
    public MeanAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View headerView = inflater.inflate(R.layout.problem_header, null);
        TextView header = headerView.findViewById(R.id.problem_title);
        header.setText(getResources().getString(R.string.ProblemTitle1));
        // The header is added before setAdapter, so it appears as the first row and the adapter's
        // rows follow it.
        listView.addHeaderView(headerView);
        // The adapter receives this same list object, not a copy.
        adapter.problems = problems;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
