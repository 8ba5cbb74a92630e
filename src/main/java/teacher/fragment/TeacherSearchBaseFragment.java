/*
 * Full-screen dialog that searches teachers by code and pages the results into a list.
 * submitSearch clears the adapter and asks the loader for results; they come back through
 * onTeachersFound, which fills the adapter. onScroll asks for further pages as the user nears the
 * end of the list. The views, loader and adapter are assigned by TeacherSearchFragment, which
 * newInstance creates, and onActivityCreated then links them together, so they must be set before
 * it runs.
 */
package teacher.fragment;

import android.os.Bundle;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.core.main.module.listener.ApprovalListAdapter;
import app.core.main.module.listener.TeacherSearchListener;

import teacher.adapter.TeacherListAdapter;
import teacher.presenter.TeacherHandler;

import java.util.ArrayList;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

public class TeacherSearchBaseFragment extends DialogFragment implements AbsListView.OnScrollListener, DialogInterface.OnKeyListener, TeacherSearchListener {

    //region Static Declarations..

    public static String TAG = "TeacherSearchFragment";

    public static TeacherSearchBaseFragment newInstance() {
        instance = new TeacherSearchFragment();
        // STYLE_NO_TITLE together with a NoTitleBar theme drops the dialog's title area.
        instance.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
        return instance;
    }

    public static TeacherSearchBaseFragment instance;

    //endregion

    //region Member Variables..

    public TeacherHandler loader;
    public TeacherListAdapter adapter;

    public ListView TeacherList;
    public LinearLayout emptyLayout;
    public EditText searchInput;
    public LinearLayout buttonBackground;
    public TextView emptyText;

    //endregion

    //region Life Cycles..

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // A subclass that also implements ApprovalListAdapter is registered for approval-list
        // callbacks instead. Otherwise results arrive through the TeacherSearchListener methods
        // such as onTeachersFound.
        if(this instanceof ApprovalListAdapter) {
            loader.approvalListAdapter = (ApprovalListAdapter)this;
        } else {
            loader.searchListener = this;
        }
        // The adapter's register callbacks read this loader when a row's dialog button is pressed.
        adapter.loader = loader;

        searchInput.setText(""); // 검색 텍스트를 초기화 합니다 .
        TeacherList.setAdapter(adapter); // 선생님 리스트 어뎁터를 해당 리스트에 인젝트 시킵니다.
        TeacherList.setEmptyView(emptyLayout); // 검색 결과가 없을 때 보여줄 뷰를 설정합니다.
        TeacherList.setOnScrollListener(this);

        emptyText.setVisibility(View.VISIBLE);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                // Returning false lets the editor keep its default handling of the action.
                return false;
            }
        });
    }

    //endregion

    //region Adapter Callbacks..

    @Override
    public void onTeachersFound(ArrayList<Teacher> teachers) {
        // The first page replaces the list with the received one, and later pages are appended.
        if(adapter.teachers.isEmpty())
            adapter.teachers = teachers;
        else
            adapter.teachers.addAll(teachers);

        adapter.notifyDataSetChanged();
    }

    //endregion

    //region Interface Stubs Implementation..

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    //endregion

    //region View Callbacks..

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        String keyword = searchInput.getText().toString();
        // Example: pageRowCount 20 gives a threshold of 5. With totalCount 50, 20 rows loaded,
        // firstVisibleItem 12 and 6 rows visible, 20 - 18 = 2 < 5, so the next page is requested.
        // Integer division makes the threshold 0 when pageRowCount is below 4, and then no request
        // is made.
        int threshold = loader.pageRowCount / 4;
        int totalCount = loader.totalCount;
        // 목록 끝에 가까워지면 다음 페이지를 요청합니다.
        if (totalItemCount < totalCount && totalItemCount - (firstVisibleItem + visibleItemCount) < threshold
                && !loader.loading && visibleItemCount != totalCount) {
            // The flag is set before the call so that scroll events arriving during the load do
            // not send the request again.
            loader.loading = true;
            loader.searchTeachers(keyword);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key events are never consumed.
        return false;
    }

    //endregion

    //region Business Logics..

    public void submitSearch() {
        // Empty input only shows a toast and sends nothing.
        if(searchInput.getText().toString().equals(""))
            Toast.makeText(getActivity(), "선생님 코드를 입력해 주세요.", Toast.LENGTH_SHORT).show();
        else {
            // Clearing first makes onTeachersFound treat the coming results as a new first page.
            adapter.teachers.clear();
            adapter.notifyDataSetChanged();
            loader.searchTeachers(searchInput.getText().toString());
        }
    };

    //endregion
}
