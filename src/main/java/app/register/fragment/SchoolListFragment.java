/*
 * Shows the list of schools and lets the user narrow it by area, serving either sign-up or profile
 * editing depending on the type argument. newInstance builds a SchoolSearchFragment, which
 * supplies the views, adapter, presenter and loader that onActivityCreated wires together. The
 * presenter then calls back into setAreaNames and showSchools. Choosing an area resets the search
 * and asks the presenter for schools again.
 */
package app.register.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.account.AccountMessageHandler;
import app.school.adapter.SchoolAdapter;
import app.join.register.RegisterHandler;
import app.exam.widget.DialogHelper;
import app.view.SchoolView;
import common.ui.ScreenDialog;

import java.util.ArrayList;

import kr.co.alvavex.study_check.register.Dao.SchoolDao;

/**
 * 학교 목록 화면(지역선택)
 */
public class SchoolListFragment extends ScreenDialog implements SchoolView {
    public static String TAG = "RegisterSchoolFragment";

    public static String TYPE_REGISTER = "register";
    public static String TYPE_MODIFY = "modify";

    /**
     * Holds the fragment most recently made by newInstance and is replaced on each call.
     */
    public static SchoolListFragment lastInstance;

    public ArrayList<String>   areaNames;
    public DialogHelper dialog;

    public String  type;
    public SchoolAdapter adapter;

    /* 학교 관련 */
    public RegisterHandler presenter;
    public AccountMessageHandler schoolLoader;

    public LinearLayout emptyLayout;
    public EditText searchInput;
    public ListView schoolList;
    public Button localSelectButton;

    public static SchoolListFragment newInstance(String type) {
        // The builder belongs to SchoolSearchFragment, so the returned object is always that
        // subclass, with the type stored as the "type" argument.
        SchoolSearchFragment.Builder builder = SchoolSearchFragment.createBuilder();
        builder.arg("type", type);

        lastInstance = builder.build();
        return lastInstance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog = DialogHelper.getInstance(getActivity());

        // The list, empty layout, adapter, presenter and loader must all be set before this runs.
        // SchoolSearchFragment sets them in onCreate and onViewChanged.
        schoolList.setAdapter(adapter);
        schoolList.setEmptyView(emptyLayout);

        adapter.mode = type;        // 등록이지 수정이지에 대한 값
        adapter.requester = schoolLoader;

        // The view is bound before areas are requested, so the result can reach setAreaNames.
        presenter.bindSchoolListView(this);
        presenter.requestArea();
    }

    /**
     * 지역 이름값 대입
     */
    @Override
    public void setAreaNames(ArrayList<String> names) {
        areaNames = names;
    }

    /**
     * 학교 목록 바인딩
     */
    @Override
    public void showSchools(ArrayList<SchoolDao> schools) {
        adapter.allSchools = schools;
        // Both adapter lists start as the same list object.
        adapter.shownSchools = schools;
        adapter.notifyDataSetChanged();
    }

    /**
     * which is an index into areaNames, as shown by the area dialog.
     */
    public void onAreaSelected(DialogInterface dialogInterface, int which) {
        localSelectButton.setText(areaNames.get(which));

        // The search text is cleared before the adapter is emptied and a new search is requested,
        // so no old filter text carries into the new area.
        searchInput.setText("");
        adapter.clearSchools();
        presenter.searchSchool();
    }
}
