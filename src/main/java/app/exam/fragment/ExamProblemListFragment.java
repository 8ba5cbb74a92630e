/*
 * Base page that lists problems in a ListView through a ListenMeanAdapter; ExamMeanFragment sets
 * problems, position, inflater, listView and adapter before onActivityCreated uses them.
 * onActivityCreated adds a header titled ProblemTitle4. It adds a submit footer only on the last
 * page, then passes the problem list to the adapter.
 */
package app.exam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.exam.adapter.ListenMeanAdapter;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.ExamActivity;

public class ExamProblemListFragment extends Fragment {

	public ExamActivity activity;

	public ArrayList<ExamProblem> problems;

	public ListView listView;

	public LayoutInflater inflater;

	public ListenMeanAdapter adapter;

	public int position;

	public static ExamProblemListFragment newInstance(
			ArrayList<ExamProblem> problems, int position) {
		ExamProblemListFragment fragment = ExamMeanFragment.builder()
				.data(problems).position(position).build();
		// Each call overwrites the static instance, so it holds the most recently created page.
		instance = fragment;
		return instance;
	}
	
	public static ExamProblemListFragment instance;
	

	/*
	 * 각 페이지가 열리고 onCreateView()를 호출한 후에 실행되는 메소드, 액티비티와 어댑터를 연결함
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (ExamActivity) getActivity();
		// 마지막 페이지에 도달했다면
		if (position == activity.getLastPageIndex()) {
			// Runs only when position equals ExamActivity.getLastPageIndex(); for example, with
			// last index 2 only the page built with position 2 gets the button.
			View view = inflater.inflate(R.layout.sendfooter, null);// 푸터에 제출버튼 추가
			Button sendBtn = view.findViewById(R.id.SendBtn);
			sendBtn.setVisibility(View.VISIBLE);
			listView.addFooterView(view);

			sendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Submission is handled by the activity, which first asks for confirmation.
					activity.confirmSubmit();
				}
			});
		}
		// The header and footer are attached before setAdapter is called.
		View view = inflater.inflate(R.layout.problem_header, null);
		TextView title = view.findViewById(R.id.problem_title);
		title.setText(getString(R.string.ProblemTitle4));
		listView.addHeaderView(view);
		// The adapter gets both the list and the ListView it fills.
		adapter.setProblemList(problems, listView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
