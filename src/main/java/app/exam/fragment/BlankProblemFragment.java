/*
 * Builds the page for blank-filling problems: for each problem it inflates a layout, lays the
 * sentence text out in a wrapping layout and adds one input box per answer word, sized to fit that
 * word. The fields problems, position, inflater, container, titleView and sendButton must be
 * filled before onActivityCreated runs. The static problemList supplies the hint setting. Input
 * boxes are collected per problem into answerBlanks, keyed by problem id.
 */
package app.exam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.exam.blank.BlankAnswerHolder;
import app.exam.widget.SearchTextWatcher;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamProblem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;
import kr.co.alvavex.study_check.exam.ExamActivity;
import kr.co.alvavex.study_check.util.WrapLayout;

public class BlankProblemFragment extends Fragment {
    /**
     * Shared by all instances; set before the page is created and read here only for the hint
     * flag.
     */
    public static ExamProblemList problemList;

    public int position;

    public ArrayList<ExamProblem> problems;

    public LinearLayout container;

    public TextView titleView;

    public Button sendButton;

    public LayoutInflater inflater;
    public ArrayList<BlankAnswerHolder> answerBlanks = new ArrayList<>();
    public static BlankProblemFragment latestFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ExamActivity activity = (ExamActivity)getActivity();
        // Only the last page of the exam shows the submit button.
        if (position == activity.getLastPageIndex()) {
            sendButton.setVisibility(View.VISIBLE);
        }

        titleView.setText(getResources().getString(R.string.ProblemTitle3));

        for (int i = 0; i < problems.size(); ++i) {
            ExamProblem item = problems.get(i);

            View problemView = inflater.inflate(R.layout.blank, null);
            TextView wordProblem = problemView.findViewById(R.id.WordProblem);
            WrapLayout wrap = problemView.findViewById(R.id.main_relative_layout);

            wordProblem.setText(item.getNo() + ") " + item.getProblem());

            // Sentences and answers are '|'-separated and pair up by index; the -1 limit keeps
            // trailing empty parts, so "a|b|" gives three entries.
            String[] sentences = item.getSentence() == null ? new String[0] : item.getSentence().trim().split("[|]", -1);			// 빈칸있는 문장들
            String[] answers = item.getAnswer() == null ? new String[0] : item.getAnswer().trim().split("[|]", -1);			// 정답들

            // Holds one list of boxes per non-empty answer, so its indices skip sentences whose
            // answer is empty.
            ArrayList<ArrayList<EditText> > answerList = new ArrayList<>();

            if (item.getSentence() != null) {
                for (int j = 0; j < sentences.length; j++) {
                    wrap.createTextViews(sentences[j], true);

                    // A sentence with no matching answer, or with an empty one, gets text only and
                    // no boxes.
                    if (answers.length > j) {
                        if (!answers[j].equals("")) {
                            String answer = answers[j];
                            String hint = problemList.getType3_hint();
                            wrap.hasPadding = true;

                            ArrayList<EditText> answerBlank = new ArrayList<>();

                            // Each whitespace-separated word of an answer gets its own box.
                            String[] words = answer.split("\\s+");
                            for (String word : words) {
                                EditText edt = (EditText) wrap.inflater.inflate(R.layout.editview_problem, null);
                                edt.setPrivateImeOptions("defaultInputmode=english;");

                                TextView mTextView = (TextView) wrap.inflater.inflate(R.layout.textview_problem, null);
                                mTextView.setText(word + " ");
                                // Measuring a text view that holds the word plus a space gives the
                                // width the box needs to fit that word.
                                mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                edt.setWidth(mTextView.getMeasuredWidth() + wrap.spacing);

                                // Hint example: "don't^go" becomes "don't go", then loses the
                                // apostrophe and the space, leaving "dontgo", so the hint is "d".
                                String str_hint = word.replaceAll("\\^", " ");
                                str_hint = str_hint.trim().replaceAll("[^가-힣xfe0-9a-zA-Z\\s]", "");
                                str_hint = str_hint.replaceAll(" ", "");

                                // The first letter is shown only when the list's hint flag is "Y";
                                // otherwise the box hint is blank.
                                if ("Y".equals(hint)) {
                                    if (str_hint != null) {
                                        if (!"".equals(str_hint)) {
                                            edt.setHint(str_hint.substring(0, 1));
                                        } else {
                                            edt.setHint("");
                                        }
                                    } else {
                                        edt.setHint("");
                                    }
                                } else {
                                    edt.setHint("");
                                }

                                wrap.addView(edt);

                                answerBlank.add(edt);

                                SearchTextWatcher txtWatcher = new SearchTextWatcher(wrap, edt);
                                edt.addTextChangedListener(txtWatcher);
                            }
                            answerList.add(answerBlank);
                        }
                    }
                }

                // A null answer splits to nothing and gives no holder, while an empty answer still
                // gives a holder with no boxes.
                if (answers.length > 0) {
                    BlankAnswerHolder answerHolder = new BlankAnswerHolder();
                    answerHolder.problemId = item.getId();
                    answerHolder.answerBlanks = answerList;
                    answerBlanks.add(answerHolder);
                }
            }

            // Every problem's view is added, even when it has no sentence.
            container.addView(problemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ExamActivity activity = (ExamActivity)getActivity();
    }
}
