/*
 * Supplies the view layer for MyTeacherFragment. It inflates fragment_myteacher, binds resultView,
 * emptyLayout and emptyButton by id, and points both the empty-state button and the search button
 * at TeacherSearchActivity_. Binding runs through an OnViewChangedNotifier: onCreate registers
 * this fragment with viewInjector, onViewCreated fires it, and onViewChanged looks views up
 * through internalFindViewById on rootView. onDestroyView nulls the bound fields, so results that
 * arrive later are ignored by showContent.
 */
package teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import teacher.presenter.TeacherPresenter;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.teacher.TeacherSearchActivity_;

public final class MyTeacherFragmentImpl extends MyTeacherFragment implements HasViews,OnViewChangedListener {

    public MyTeacherFragmentImpl() {
        super();
        new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current around super.onCreate so the listener registered here
        // goes to viewInjector. The previous notifier is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter gets the activity and this fragment and is created before super.onCreate.
        // The parent's onActivityCreated and refresh both dereference loader.
        loader = new TeacherPresenter(getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_myteacher, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        resultView = null;
        emptyLayout = null;
        emptyButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs before onActivityCreated in the fragment lifecycle, so emptyButton is bound by
        // the time the parent sets its text and visibility.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        resultView = finder.internalFindViewById(R.id.resultView);
        emptyLayout = finder.internalFindViewById(R.id.emptyLayout);
        TextView EmptyText = finder.internalFindViewById(R.id.EmptyText);
        emptyButton = finder.internalFindViewById(R.id.EmptyButton);
        LinearLayout searchBar = finder.internalFindViewById(R.id.searchBar);
        View BtnSearch = finder.internalFindViewById(R.id.BtnSearch);
        {
            Button emptyButton_ = emptyButton;
            // If the layout has no view with this id, the lookup yields null and no listener is
            // set.
            if (emptyButton_!= null) {
                emptyButton_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment fragment = MyTeacherFragmentImpl.this;
                        // Both buttons start the same search activity; the intent is built with
                        // the application context and launched from the host activity.
                        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), TeacherSearchActivity_.class);
                        fragment.getActivity().startActivity(intent);
                    }

                }
                );
            }
        }
        {
            View view_ = BtnSearch;
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment fragment = MyTeacherFragmentImpl.this;
                        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), TeacherSearchActivity_.class);
                        fragment.getActivity().startActivity(intent);
                    }

                }
                );
            }
        }
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView inflates the layout and again after onDestroyView clears it.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public View rootView;

}
