/*
 * Shows the exam list screen: it sets the screen title, adds a tabs fragment holding the exam and
 * history lists, and asks the presenter for rows for the selected book and sort order. The
 * presenter is attached to this fragment as its ExamListView. clearItems, getLastItem and addItems
 * apply row data to the tabs' adapters and decide which parts are visible. addItems also rebuilds
 * the book choices when the set of books changes, and choosing a book or toggling the sort reloads
 * the list.
 */
package app.exam.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.guide.Navigator;
import app.dialog.guide.Screen;
import app.dialog.PopupDialog.PopupButtonListener;
import app.contract.ExamListView;
import app.exam.adapter.ExamListAdapter;
import app.exam.list.ExamPresenter;
import app.exam.image.NetworkManager;
import app.exam.widget.DialogHelper;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseMainActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamBookItem;
import kr.co.alvavex.study_check.exam.Dao.ExamBookList;
import kr.co.alvavex.study_check.exam.Dao.ExamDataList;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.volley.FadeInRoundedImageView;

public class ExamListFragment extends Fragment implements ExamListView {
    /**
     * Set from outside to request a reload; onResume reloads once and clears it.
     */
    public static boolean needsReload = false;
    public static String TAG = "ExamListFragment";
    /**
     * The last fragment made by newInstance.
     */
    public static ExamListFragment instance;
    public ExamPresenter presenter;
    public ExamListTabsFragment tabsFragment;
    public BaseMainActivity mainActivity;
    /**
     * null until the first book list arrives, which loadExamList sends as an empty book index.
     */
    public ExamBookItem selectedBook;
    public ExamBookList bookList;
    /**
     * false means descending, sent as "DESC" and shown as ▼.
     */
    public boolean ascending;
    public TextView bookNameView, sortArrowView;
    public FadeInRoundedImageView bookImageView;
    public NetworkManager networkManager = NetworkManager.instance;
    public ArrayList<String> bookNames = new ArrayList<>();
    /**
     * The books of the last reply, without the all-books entry, kept to tell whether the book set
     * changed.
     */
    public ArrayList<ExamBookItem> bookItems = new ArrayList<>();
    /**
     * Reloads with the current book and order and refreshes the arrow; the sort toggle also runs
     * this.
     */
    public BaseMainActivity.RefreshAction titleClickListener = () -> {
        loadExamList();
        sortArrowView.setText(getSortArrow());
    };

    public ExamListFragment() {
        // allocated but never stored
        new ArrayList<>();
        ascending = false;
    }

    public static ExamListFragment newInstance() {
        instance = new ExamListFragmentImpl();
        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mainActivity = (BaseMainActivity) getActivity();

        String pageTitle = getResources().getString(R.string.LabelTest);
        mainActivity.titleView.setText(pageTitle);

        tabsFragment = ExamListTabsFragment.newInstance("E");

        // The presenter is created in ExamListFragmentImpl.onCreate, which runs before this, so
        // the tabs receive it already set.
        tabsFragment.presenter = presenter;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.fragmentContainer, tabsFragment);
        // The tabs' views are bound later, so addItems checks examListView for null.
        ft.commit();

        ((BaseMainActivity) getActivity()).setRefreshAction(true, titleClickListener);

        loadExamList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            loadExamList();
            needsReload = false;
        }
    }

    @Override
    public void clearItems() {
        ExamListTabsFragment tabs = tabsFragment;
        ExamListAdapter examAdapter = tabs.examAdapter;
        // Either adapter may be missing, so each is cleared only if present.
        if (examAdapter != null) {
            examAdapter.items.clear();
            examAdapter.dateHeaderPositions.clear();
            examAdapter.notifyDataSetChanged();
        }
        ExamListAdapter historyAdapter = tabs.historyAdapter;
        if (historyAdapter != null) {
            historyAdapter.items.clear();
            historyAdapter.dateHeaderPositions.clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ExamListItem getLastItem() {
        ExamListAdapter examAdapter = tabsFragment.examAdapter;
        // Gives null when the exam list has no rows.
        if (examAdapter.items.size() > 0) {
            ArrayList<ExamListItem> items = examAdapter.items;
            return items.get(items.size() - 1);
        }
        return null;
    }

    @Override
    public void addItems(ExamDataList data) {
        // Without a registered class, the message is shown and the reply is dropped; pressing its
        // button selects menu 0.
        if (!data.getBookGroup().getHasClass().equals("Y")) {
            DialogHelper.getInstance(getActivity()).showMessage("클래스를 등록해 주세요.", new PopupButtonListener() {
                @Override
                public void onButtonClick(View view) {
                    mainActivity.menuFragment.selectMenu(0, false);
                }
            });
            return;
        }
        // The reply may come after the screen was left: the guide is shown only on the screen.
        if (isAdded())
            Navigator.navigate(getActivity(), Screen.ScreenName.EXAM_LIST);

        ExamBookList book = data.getBookGroup();
        ArrayList<ExamBookItem> oldBookItems = bookItems;
        ArrayList<ExamBookItem> curBookItems = book.getBookItemList();

        // The book set counts as unchanged only when both lists have the same size and the same
        // book_idx in the same order; e.g. [b1,b2] followed by [b1,b3] counts as changed.
        boolean isEqual = true;
        if (oldBookItems.size() == curBookItems.size()) {
            for (int i = 0; i < oldBookItems.size(); i++) {
                if (!oldBookItems.get(i).getBook_idx().equals(curBookItems.get(i).getBook_idx())) {
                    isEqual = false;
                    break;
                }
            }
        } else {
            isEqual = false;
        }

        if (!isEqual) {
            // The copy is taken before the all-books entry is inserted, so the next comparison is
            // against the server's own list.
            bookItems.clear();
            bookItems.addAll(book.getBookItemList());

            // The all-books entry has an empty book_idx, the same value loadExamList sends when
            // nothing is selected.
            ExamBookItem all = new ExamBookItem();
            all.setBook_name("전체 목록");
            all.setBook_idx("");
            book.getBookItemList().add(0, all);

            bookNames.clear();
            for (ExamBookItem item : book.getBookItemList()) {
                bookNames.add(item.getBook_name());
            }

            // A changed book set resets the choice to the all-books entry, while an unchanged one
            // keeps the current choice.
            selectedBook = book.getBookItemList().get(0);
            // bookList keeps the all-books entry at index 0, so dialog indexes line up with
            // bookNames.
            bookList = book;

            if (bookImageView != null) {
                bookImageView.setDefaultImageResId(R.drawable.img_gender_selector);
                bookImageView.setImageUrl("", networkManager.getImageLoader());
            }
        }
        data.getList();

        ExamListTabsFragment tabs = tabsFragment;
        ArrayList<ExamListItem> examList = data.getList();
        ArrayList<ExamListItem> historyList = data.getHistoryList();
        examList.size();
        historyList.size();
        // the tab views may not be bound yet
        if (tabs.examListView != null) {
            tabs.examAdapter.addItems(examList, tabs.listType);
            tabs.historyAdapter.addItems(historyList, tabs.listType);
            // A later page adds to the rows already shown, so what shows follows all the rows.
            examList = tabs.examAdapter.items;
            historyList = tabs.historyAdapter.items;
            // The counts of all shown rows pick the layout: both present shows both lists; exam
            // rows only shows the history empty layout; history rows only shows the exam empty
            // layout and scrolls to the top; neither shows only the history header layout.
            if (examList.size() > 0 && historyList.size() > 0) {
                tabs.examListView.setVisibility(View.VISIBLE);
                tabs.historyListView.setVisibility(View.VISIBLE);
                tabs.historyHeaderLayout.setVisibility(View.GONE);
                tabs.examEmptyLayout.setVisibility(View.GONE);
                tabs.examHeaderLayout.setVisibility(View.VISIBLE);
                tabs.historyEmptyLayout.setVisibility(View.GONE);
            } else if (examList.size() > 0 && historyList.size() <= 0) {
                tabs.examListView.setVisibility(View.VISIBLE);
                tabs.historyListView.setVisibility(View.GONE);
                tabs.historyHeaderLayout.setVisibility(View.GONE);
                tabs.examEmptyLayout.setVisibility(View.GONE);
                tabs.examHeaderLayout.setVisibility(View.VISIBLE);
                tabs.historyEmptyLayout.setVisibility(View.VISIBLE);
            } else if (examList.size() <= 0 && historyList.size() > 0) {
                tabs.examListView.setVisibility(View.GONE);
                tabs.historyListView.setVisibility(View.VISIBLE);
                tabs.historyHeaderLayout.setVisibility(View.GONE);
                tabs.examEmptyLayout.setVisibility(View.VISIBLE);
                tabs.examHeaderLayout.setVisibility(View.VISIBLE);
                tabs.historyEmptyLayout.setVisibility(View.GONE);
                tabs.scrollView.smoothScrollTo(0, 0);
            } else if (examList.size() <= 0 && historyList.size() <= 0) {
                tabs.examListView.setVisibility(View.GONE);
                tabs.historyListView.setVisibility(View.GONE);
                tabs.historyHeaderLayout.setVisibility(View.VISIBLE);
                tabs.examEmptyLayout.setVisibility(View.GONE);
                tabs.examHeaderLayout.setVisibility(View.GONE);
                tabs.historyEmptyLayout.setVisibility(View.GONE);
            }


            // Both lists are resized to fit all their rows once the rows have changed.
            tabs.setListHeight(tabs.examListView);
            tabs.setListHeight(tabs.historyListView);
        }
    }

    public void loadExamList() {
        // Sends an empty book index when no book is chosen, and DESC unless ascending; e.g. the
        // first load sends ("", "", "E", "DESC").
        String bookIdx = selectedBook != null ? selectedBook.getBook_idx() : "";
        String sort = ascending ? "ASC" : "DESC";
        presenter.loadList(bookIdx, "", "E", sort);
    }

    public final String getSortArrow() {
        return ascending ? "▲" : "▼";
    }

    public void onBookSelected(DialogInterface dialog, int which) {
        // which is the tapped index in bookNames, which has the same order as bookList's items.
        ExamBookItem book = bookList.getBookItemList().get(which);
        selectBook(book);
    }

    public void selectBook(ExamBookItem book) {
        selectedBook = book;
        bookNameView.setText(book.getBook_name());
        sortArrowView.setText(ascending ? "▲" : "▼");
        loadExamList();
    }

}
