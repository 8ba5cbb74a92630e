/*
 * Runs the report screen. It hosts an ExamListFragment for the rows and asks the presenter for
 * type "R" lists by book index and sort order. Results come back through the ExamListView
 * callbacks: addItems rebuilds the book picker when the server's book set changes and appends rows
 * with recomputed header positions, and clearItems empties the list. selectedBook and ascending
 * are state shared by the refresh action, the book picker and the sort toggle wired in the
 * subclass.
 */
package app.exam.fragment2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.report.adapter.ReportListAdapter;
import app.exam.image.NetworkManager;
import app.exam.list.ExamPresenter;
import app.contract.ExamListView;
import app.exam.widget.DialogHelper;
import app.dialog.PopupDialog;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.base.BaseMainActivity;
import kr.co.alvavex.study_check.exam.Dao.ExamBookItem;
import kr.co.alvavex.study_check.exam.Dao.ExamBookList;
import kr.co.alvavex.study_check.exam.Dao.ExamDataList;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.volley.FadeInRoundedImageView;

public class ExamReportFragment extends Fragment implements ExamListView {

    public static ExamReportFragment instance;

    public ExamPresenter presenter;

    /**
     * Read once, when the fragment object is built.
     */
    public NetworkManager networkManager = NetworkManager.instance;

    public static ExamReportFragment create() {
        return instance = new ExamReportFragmentImpl();
    }

    public BaseMainActivity mainActivity;

    public ExamListFragment listFragment;
    public TextView bookNameView;
    public TextView sortView;
    public FadeInRoundedImageView bookImage;

    /**
     * Reloads the selected book in the current order and updates the arrow; it does nothing until
     * addItems or selectBook has set a book.
     */
    public BaseMainActivity.RefreshAction refreshListener = () -> {
        ExamBookItem selectedBook = this.selectedBook;
        if (selectedBook != null) {
            presenter.loadList(selectedBook.getBook_idx(), "", "R", getSortOrder());
            sortView.setText(getSortArrow());
        }
    };

    public ArrayList<String> bookNames = new ArrayList<>();
    public ArrayList<ExamBookItem> bookItems = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a BaseMainActivity, or this cast throws.
        mainActivity = (BaseMainActivity) getActivity();
        mainActivity.titleView.setText(getResources().getString(R.string.LabelReport));
        // The list fragment's adapter and emptyLayout are what addItems and clearItems fill.
        listFragment = ExamListFragment.newInstance("R");
        // The list pages through this screen's presenter, which holds the book and the order.
        listFragment.scrollHandler = presenter;
        // commit runs the transaction asynchronously, so the list fragment's views and adapter may
        // not exist yet when the first results arrive; addItems checks emptyLayout for that
        // reason.
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, listFragment);
        transaction.commit();

        ((BaseMainActivity) getActivity()).setRefreshAction(true, refreshListener);
        // The first load uses an empty book index, before any book is chosen.
        presenter.loadList("", "", "R", getSortOrder());
    }


    /**
     * false means descending; the subclass's sort button flips it.
     */
    public boolean ascending = false;
    public ExamBookItem selectedBook;

    /**
     * Returns ▲ when ascending and ▼ when descending, matching getSortOrder.
     */
    public final String getSortArrow() {
        if (ascending) {
            return "▲";
        }
        return "▼";
    }

    public final String getSortOrder() {
        if (ascending) {
            return "ASC";
        }
        return "DESC";
    }

    /**
     * The dialog's positions follow bookNames, which is built in the same order as bookList's
     * items, so position 0 is the entry addItems put at the front.
     */
    public void onBookSelected(DialogInterface dialog, int position) {
        selectBook(bookList.getBookItemList().get(position));
    }

    /**
     * Same request as the refresh action, but it first makes the given book the selection and
     * shows its name.
     */
    public void selectBook(ExamBookItem book) {
        selectedBook = book;
        bookNameView.setText(book.getBook_name());
        sortView.setText(ascending ? "▲" : "▼");
        presenter.loadList(book.getBook_idx(), "", "R", ascending ? "ASC" : "DESC");
    }

    /**
     * The book group from the last response that changed the book set, with the extra entry at
     * index 0.
     */
    public ExamBookList bookList;

    @Override
    public void clearItems() {
        // Does nothing before the list fragment has created its adapter.
        ReportListAdapter adapter = listFragment.adapter;
        if (adapter != null) {
            adapter.items.clear();
            adapter.headerPositions.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ExamListItem getLastItem() {
        ReportListAdapter adapter = listFragment.adapter;
        if (adapter.items.size() > 0) {
            return adapter.items.get(adapter.items.size() - 1);
        }
        return null;
    }


    @Override
    public void addItems(ExamDataList data) {

        ExamBookList bookGroup = data.getBookGroup();
        // Without a class, nothing from this response is applied; the dialog's button switches the
        // menu to entry 0.
        if (!bookGroup.getHasClass().equals("Y")) {
            DialogHelper.getInstance(getActivity()).showMessage("클래스를 등록해 주세요.", new PopupDialog.PopupButtonListener() {
                @Override
                public void onButtonClick(View view) {
                    mainActivity.menuFragment.selectMenu(0, false);
                }
            });
            return;
        }

        // Compares book indexes position by position; any difference in count or index rebuilds
        // the picker, while an identical set leaves bookNames, bookList and the selection as they
        // were.
        boolean hasEqual = true;
        if (bookItems.size() == bookGroup.getBookItemList().size()) {
            for (int i = 0; i < bookItems.size(); ++i) {
                if (!bookItems.get(i).getBook_idx().equals(bookGroup.getBookItemList().get(i).getBook_idx())) {
                    hasEqual = false;
                    break;
                }
            }
        } else {
            hasEqual = false;
        }

        if (!hasEqual) {
            // bookItems takes the server's list before the extra entry is inserted, so the next
            // comparison matches the server's count: 3 books from the server give 3 bookItems but
            // 4 bookNames.
            bookItems.clear();
            bookItems.addAll(bookGroup.getBookItemList());
            ExamBookItem book = new ExamBookItem();
            book.setBook_name("전체 목록");
            book.setBook_idx("");
            bookGroup.getBookItemList().add(0, book);
            bookNames.clear();
            for(ExamBookItem item: bookGroup.getBookItemList()) {
                bookNames.add(item.getBook_name());
            }
            // The selection resets to the front entry whenever the book set changes, including on
            // the first response.
            selectedBook = bookGroup.getBookItemList().get(0);
            bookList = bookGroup;
            if (bookImage != null) {
                bookImage.setDefaultImageResId(R.drawable.img_gender_selector);
                bookImage.setImageUrl("", networkManager.getImageLoader());
            }
        }

        ExamListFragment listFragment = this.listFragment;
        ArrayList<ExamListItem> items = data.getList();
        // Rows are appended only once the list fragment's views exist; rows from a response that
        // arrives earlier are dropped.
        if (listFragment.emptyLayout != null) {
            if (items.size() <= 0) {
                listFragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listFragment.emptyLayout.setVisibility(View.GONE);
            }
            ReportListAdapter adapter = listFragment.adapter;
            // Appends rather than replaces, so each response adds a page; only clearItems empties
            // the list.
            adapter.items.addAll(items);
            ArrayList<ExamListItem> allItems = adapter.items;
            adapter.headerPositions.clear();
            // a new section starts wherever the date changes
            String date = "";
            // Dates A, A, B, A give headers at 0, 2 and 3; a first item whose date equals the
            // empty start value gets no header.
            for (int i = 0; i < allItems.size(); ++i) {
                if (!date.equals(allItems.get(i).getDate())) {
                    date = allItems.get(i).getDate();
                    adapter.headerPositions.add(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
