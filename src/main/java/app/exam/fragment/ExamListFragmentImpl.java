/*
 * Wires the exam list screen to its layout and presenter. onCreate creates the presenter before
 * the parent's onCreate, so it exists when onActivityCreated hands it to the tabs. onViewCreated
 * fires the notifier, and onViewChanged binds the book views, sets the sort and book-picker click
 * handlers and attaches the activity and this view to the presenter. onDestroyView drops the view
 * references, and the next view creation binds them again.
 */
package app.exam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.exam.list.ExamPresenterWithContext;
import app.exam.widget.DialogHelper;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;

public final class ExamListFragmentImpl extends ExamListFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ExamListFragmentImpl() {
        // allocated but never stored
        new HashMap<>();
    }

    @Override public void onCreate( Bundle savedInstanceState) {
        // make this fragment's notifier the current one while creating
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        // Registers with binder, made current just above, so notifyViewChanged reaches
        // onViewChanged; the old notifier is restored afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        FragmentActivity activity = getActivity();
        presenter = new ExamPresenterWithContext(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override public View onCreateView( final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            rootView =  inflater.inflate(R.layout.fragment_exam_list, container, false);
        }
        return rootView;
    }

    /**
     * Drops view references after the view is destroyed; onViewChanged sets them again.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.bookNameView = null;
        this.sortArrowView = null;
        this.bookImageView = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        binder.notifyViewChanged( this);
    }

    // binds the views once they exist
    @Override public void onViewChanged(HasViews views) {
        this.bookNameView = views.internalFindViewById(R.id.BookName);
        this.sortArrowView = views.internalFindViewById(R.id.BookNameSort);
        this.bookImageView = views.internalFindViewById(R.id.book_image);
        View sortToggleView = views.internalFindViewById(R.id.btnBookList);
        View bookSelectView = views.internalFindViewById(R.id.BtnStateClick);
        if (sortToggleView != null) {
            sortToggleView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(android.view.View view) {
                    ExamListFragment fragment = ExamListFragmentImpl.this;
                    // Flips the order, e.g. false becomes true (▲, ASC), then reloads and
                    // refreshes the arrow through titleClickListener.
                    fragment.ascending ^= true;
                    fragment.titleClickListener.onRefresh();
                }
            });
        }
        if (bookSelectView != null) {
            bookSelectView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(android.view.View view) {
                    ExamListFragment fragment = ExamListFragmentImpl.this;
                    // Lists bookNames, whose first entry is the all-books one, and passes the
                    // tapped index to onBookSelected.
                    DialogHelper.getInstance(fragment.getActivity()).showListDialog("교재 목록", fragment.bookNames,
                            (dialog, which) -> fragment.onBookSelected(dialog, which));
                }
            });
        }
        // The presenter is attached again on each new view, after the views it may use are bound.
        presenter.attachActivity(getActivity());
        presenter.attachView(this);
    }

    // finds a view in the root view
    @Override public <T extends View> T internalFindViewById(int id) {
        // Gives null once the view is gone.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
