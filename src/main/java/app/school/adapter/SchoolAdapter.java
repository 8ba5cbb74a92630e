/*
 * Lists schools for selection and filters them by name. getView shows shownSchools and, on a tap,
 * opens a grade dialog. In mode "register" the chosen grade index saves the school into the
 * application member and finishes the activity. In mode "modify" it first asks for confirmation,
 * then saves and calls requester.modifySchool. SchoolFilter builds shownSchools from allSchools by
 * substring match. inflater, activity, dialogHelper and mode are used unchecked, so they must be
 * set before rows are shown or tapped, and requester as well for modify.
 */
package app.school.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountMessageHandler;
import app.exam.widget.DialogHelper;
import app.dialog.PopupDialog;
import common.util.data.PrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.login.Dao.Member;
import kr.co.alvavex.study_check.register.Dao.SchoolDao;

public class SchoolAdapter extends BaseAdapter implements Filterable {
    public LayoutInflater inflater;
    public Context context;
    /**
     * allSchools is the full list the filter searches; shownSchools is what the list displays and
     * what positions index into.
     */
    public List<SchoolDao> allSchools; // 학교 리스트
    public List<SchoolDao> shownSchools; // 학교 리스트
    public SchoolFilter filter;
    public FragmentActivity activity;

    public String mode;
    public DialogHelper dialogHelper;
    public AccountMessageHandler requester;

    public SchoolAdapter() {
        filter = new SchoolFilter();
    }

    /**
     * Both lists become empty immutable lists; getCount and the filter read them, so they are
     * reset together.
     */
    public void clearSchools() {
        this.allSchools = Collections.emptyList();
        this.shownSchools = Collections.emptyList();
        notifyDataSetChanged();
    }

    /**
     * which is the index picked in the grade dialog, and the message label comes from gradeList_2
     * at that index. Pressing OK saves the school locally first, then sends its school code to
     * requester; no cancel listener is set.
     */
    public void showModifyConfirm(final SchoolDao school, final int which) {
        CharSequence[] gradeList = activity.getResources().getTextArray(R.array.gradeList_2);

        String msg = activity.getResources().getString(R.string.schoolModify, school.getSchoolName(), gradeList[which]);
        PopupDialog.PopupButtonListener okListener = new PopupDialog.PopupButtonListener() {
            @Override
            public void onButtonClick(View v) {
                saveSchool(school, which);
                requester.modifySchool(school.getSchCd());
            }
        };
        dialogHelper.showCancelableMessage(msg, okListener, null);
    }

    public void selectAndFinish(SchoolDao school, int chkValue) {
        saveSchool(school, chkValue);
        activity.finish();
    }

    public void saveSchool(SchoolDao school, int chkValue) {
        Member member = WsApplication.getMember();
        member.setSchoolName(school.getSchoolName());
        member.setSchCd(school.getSchCd());
        member.setSchType(school.getSchType());
        // Grades are stored 1-based: dialog index 0 becomes "1" and index 2 becomes "3".
        member.setSchGrade(String.valueOf(chkValue + 1));
        member.setType(school.getSchType());
        // The same member object is written back to WsApplication.member.
        WsApplication.member = member;
    }

    @Override
    public int getCount() {
        return shownSchools.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return shownSchools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the filter changes shownSchools.
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        // Recycled rows are reused and only a new row is inflated; every row gets its text and
        // click listener reset below.
        if (mView == null) {
            mView = inflater.inflate(R.layout.adapter_school_item, null);
        }
        TextView mName = (TextView) PrefUtil.findView(mView, R.id.SchcoolName);
        LinearLayout searchView = (LinearLayout) PrefUtil.findView(mView, R.id.SchoolSearchLayout);

        final SchoolDao school = shownSchools.get(position);

        mName.setText(school.getSchoolName());

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A school type of "1" offers gradeList_2, and any other type offers gradeList_1.
                final int gradeListId = school.getSchType().equals("1") ? R.array.gradeList_2 : R.array.gradeList_1;

                dialogHelper.showGradeSelectDialog(gradeListId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any mode other than "modify" or "register" makes the grade choice do
                        // nothing.
                        if (mode.equals("modify")) {
                            showModifyConfirm(school, which);
                        } else if (mode.equals("register")) {
                            selectAndFinish(school, which);
                        }
                    }
                });
            }
        });

        return mView;
    }

    public class SchoolFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Android runs performFiltering on a worker thread and publishResults on the UI
            // thread, so allSchools is only read here.
            String strConstraint = constraint.toString();

            FilterResults results = new FilterResults();
            List<SchoolDao> origin = allSchools;
            int count = origin.size();
            ArrayList<SchoolDao> matches = new ArrayList<SchoolDao>(count);

            for (int i = 0; i < count; i++) {
                SchoolDao school = origin.get(i);
                // Case-sensitive substring match; an empty constraint matches every school, so ""
                // against 3 schools gives a count of 3.
                if (school.getSchoolName().contains(strConstraint))
                    matches.add(school);
            }

            results.values = matches;
            results.count = matches.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, shownSchools becomes empty.
            shownSchools = (ArrayList<SchoolDao>) results.values;
            notifyDataSetChanged();
        }
    }

}
