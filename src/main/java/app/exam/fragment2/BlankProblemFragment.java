/*
 * Shows a set of fill-in-the-blank exam problems, one inflated row per problem in the container,
 * with each blank drawn as boxes holding the student's words. A click on a box shows or hides the
 * correct words for that blank. The subclass created by newInstance sets problems, inflater,
 * container and titleView before onActivityCreated runs, and that method builds every row once.
 * The sentence, answer and student-answer strings are each split on '|' into parallel segments, so
 * segment j of each belongs to blank j. The correct-word boxes for one blank are kept together in
 * answerGroups, so a click on any student box of that blank toggles all of them at once.
 */
package app.exam.fragment2;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.util.WrapLayout;

public class BlankProblemFragment extends Fragment  {

    public LayoutInflater inflater;
    public ArrayList<ExamProblem> problems;

    /**
     * Holds the fragment most recently made by newInstance; nothing in this class clears it.
     */
    public static BlankProblemFragment lastInstance;

    /**
     * Returns a BlankProblemFragmentImpl whose arguments carry the list under "paper_data" and the
     * position under "position", which the subclass reads back in onCreate. The builder supplies
     * only the argument bundle; the fragment itself is constructed directly.
     */
    public static BlankProblemFragment newInstance(ArrayList<ExamProblem> list, int position) {
        FragmentBuilder builder = BlankProblemFragmentImpl.newBuilder();
        builder.args().putSerializable("paper_data", list);
        builder.args().putInt("position", position);
        BlankProblemFragmentImpl fragment = new BlankProblemFragmentImpl();
        fragment.setArguments(builder.args());
        lastInstance = fragment;
        return fragment;
    }

    public LinearLayout container;
    public TextView titleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText(getResources().getString(R.string.ProblemTitle3));
        TextView problemView;
        WrapLayout wrapLayout;
        for (int i = 0; i < problems.size(); ++i) {
            ExamProblem problem = problems.get(i);
            View layout = inflater.inflate(R.layout.blank, null);
            problemView = layout.findViewById(R.id.WordProblem);
            wrapLayout = layout.findViewById(R.id.main_relative_layout);
            problemView.setText(problem.getNo() + ") " + problem.getProblem());
            // A limit of -1 keeps trailing empty segments, so "a||b|" yields four segments and
            // blank indexes stay aligned across the three arrays; a null string gives zero
            // segments.
            String[] words = problem.getSentence() == null ? new String[0] : problem.getSentence().trim().split("[|]", -1);
            String[] answerList = problem.getAnswer() == null ? new String[0] : problem.getAnswer().trim().split("[|]", -1);
            String[] myAnswerList = problem.getStu_answer() == null ? new String[0] : problem.getStu_answer().trim().split("[|]", -1);
            // With no sentence, the row shows only the problem text. Answer segments are read only
            // alongside sentence segments, so answer segments past the sentence count are ignored.
            if (problem.getSentence() != null) {

                for (int j = 0; j < words.length; ++j) {
                    // Each sentence segment goes into the wrap layout ahead of the blank with the
                    // same index.
                    wrapLayout.createTextViews(words[j], true);
                    if (answerList.length > j) {
                        // An empty answer segment means no blank follows this segment, so no boxes
                        // and no group are added for it.
                        if (!answerList[j].equals("")) {

                            // A blank can hold several words, split on single whitespace
                            // characters. The k-th student word is paired with the k-th answer
                            // word. Missing student blanks and words are shown as empty.
                            String[] myAnsWordList = (myAnswerList.length > j ? myAnswerList[j] : "").split("\\s", -1);
                            String[] answerWordList = answerList[j].split("\\s", -1);

                            ArrayList<RelativeLayout> layouts = new ArrayList<>();

                            // One student box and one hidden correct box are added per answer
                            // word, so the answer sets the number of boxes; student words past the
                            // answer's word count are not shown.
                            for (int k = 0; k < answerWordList.length; ++k) {
                                String answerWord = answerWordList[k];
                                String myAnswerWord = "";
                                if (myAnsWordList.length > k) {
                                    myAnswerWord = myAnsWordList[k];
                                }
                                // A single flag for the whole problem styles every box: "N" gives
                                // the incorrect style and leaves the box enabled, and any other
                                // value disables it. A disabled view delivers no clicks, so the
                                // toggle below works only on problems marked "N". The flag must be
                                // non-null here.
                                String correctYN = problem.getCorrect_yn();
                                TextView studentBox;
                                wrapLayout.hasPadding = true;
                                wrapLayout.hasHeader = true;
                                studentBox = (TextView) wrapLayout.inflater.inflate(R.layout.textview_problem_1, null);
                                studentBox.setPadding(studentBox.getPaddingLeft(), studentBox.getPaddingTop(), studentBox.getPaddingRight(), studentBox.getPaddingBottom());
                                studentBox.setSingleLine();

                                if (correctYN.equals("N")) {
                                    studentBox.setBackgroundResource(R.drawable.box_test_incorrect);
                                    studentBox.setFocusable(true);
                                } else {
                                    studentBox.setBackgroundResource(R.drawable.box_test_off);
                                    studentBox.setFocusable(false);
                                    studentBox.setClickable(false);
                                    studentBox.setEnabled(false);
                                }

                                // A throwaway box with the same style holds the longer of the
                                // student word and the answer word, so its measured width fits
                                // either one; for student "go" and answer "went" it measures
                                // "went".
                                TextView tmp = (TextView) wrapLayout.inflater.inflate(R.layout.textview_problem_1, null);
                                tmp.setPadding(tmp.getPaddingLeft(), tmp.getPaddingTop(), tmp.getPaddingRight(), tmp.getPaddingBottom());

                                // With >=, a tie keeps the student word; both words then have the
                                // same length.
                                if (myAnswerWord.length() >= answerWord.length()) {
                                    tmp.setText(myAnswerWord);
                                } else {
                                    tmp.setText(answerWord);
                                }

                                // measure(0, 0) passes UNSPECIFIED specs, so the result is the
                                // text's natural width; half the wrap layout's spacing is added to
                                // it.
                                tmp.measure(0, 0);
                                int maxWidth = tmp.getMeasuredWidth();
                                studentBox.setWidth(maxWidth + wrapLayout.spacing / 2);

                                studentBox.setText(myAnswerWord);
                                wrapLayout.addView(studentBox);

                                // Each correct box sits right after its student box in the wrap
                                // layout and starts GONE, so it takes up no space in the flow
                                // until it is shown.
                                final RelativeLayout correctBox = new RelativeLayout(getActivity());
                                correctBox.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                                correctBox.setBackgroundResource(R.drawable.box_test_correct);
                                correctBox.setVisibility(View.GONE);
                                TextView textView = new TextView(getActivity().getApplicationContext());

                                textView.setText(answerWord);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.measure(0, 0);
                                correctBox.addView(textView);
                                wrapLayout.addView(correctBox);
                                // Collects this blank's correct boxes; the list joins answerGroups
                                // only after every word of the blank is done.
                                layouts.add(correctBox);
                                studentBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The clicked box's own correct box decides the direction:
                                        // if it is hidden, every box in its group is shown,
                                        // otherwise every box is hidden. Finding the group means a
                                        // linear scan over all groups.
                                        if (correctBox.getVisibility() == View.GONE) {
                                            for(ArrayList<RelativeLayout> list : answerGroups) {
                                                if(list.contains(correctBox)) {
                                                    for(RelativeLayout view : list) {
                                                        view.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        } else {
                                            for(ArrayList<RelativeLayout> list : answerGroups) {
                                                if(list.contains(correctBox)) {
                                                    for(RelativeLayout view : list) {
                                                        view.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            answerGroups.add(layouts);
                        }
                    }
                }
            }
            // The row is added whether or not it got any blanks.
            container.addView(layout);
        }
    }

    /**
     * Holds one list per blank that has a non-empty answer, in row order and then blank order;
     * nothing clears it.
     */
    public ArrayList<ArrayList<RelativeLayout>> answerGroups = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

}
