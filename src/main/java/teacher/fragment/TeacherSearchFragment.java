/*
 * Supplies the view layer and collaborators for the teacher search dialog. onCreate creates the
 * presenter and a TeacherSearchAdapter before the base fragment uses them, and onCreateView
 * inflates fragment_teacher_search. onViewChanged binds the list, empty layout, search input,
 * button background and empty text by id. The search button runs submitSearch, and typing toggles
 * the button background's activated state. onDestroyView nulls every bound field and rootView, so
 * internalFindViewById returns null afterwards.
 */
package teacher.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import teacher.adapter.TeacherSearchAdapter;
import teacher.presenter.TeacherPresenter;

import java.util.HashMap;

import kr.co.alvavex.study_check.R;

public final class TeacherSearchFragment extends TeacherSearchBaseFragment implements HasViews,OnViewChangedListener {

    public TeacherSearchFragment() {
        super();
        new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector current while super.onCreate runs so this listener is registered there, then
        // restores the previous notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both are created here, before super.onCreate, because
        // TeacherSearchBaseFragment.onActivityCreated sets adapter.loader to this loader and
        // registers this fragment as its listener.
        loader = new TeacherPresenter(getActivity(), this);
        adapter = new TeacherSearchAdapter(getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.fragment_teacher_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        TeacherList = null;
        emptyLayout = null;
        searchInput = null;
        buttonBackground = null;
        emptyText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires the notifier registered in onCreate, which calls onViewChanged. This happens
        // before onActivityCreated, where the base fragment uses the bound views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        TeacherList = finder.internalFindViewById(R.id.TeacherList);
        emptyLayout = finder.internalFindViewById(R.id.emptyLayout);
        searchInput = finder.internalFindViewById(R.id.EditTeacherSearch);
        buttonBackground = finder.internalFindViewById(R.id.btnBg);
        emptyText = finder.internalFindViewById(R.id.EmptyText);
        View BtnSearch = finder.internalFindViewById(R.id.BtnSearch);
        {
            View view_ = BtnSearch;
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeacherSearchFragment.this.submitSearch();
                    }

                }
                );
            }
        }
        {
            // Looks up the same id as searchInput a second time; a null result means no watcher is
            // added.
            TextView outerEditTeacherSearch = finder.internalFindViewById(R.id.EditTeacherSearch);
            if (outerEditTeacherSearch!= null) {
                outerEditTeacherSearch.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Non-empty text activates the button background and an empty field
                        // deactivates it. For example, typing one character activates it, and
                        // deleting that character turns it back off.
                        if (s.length() > 0) {
                            TeacherSearchFragment.this.buttonBackground.setActivated(true);
                        } else {
                            TeacherSearchFragment.this.buttonBackground.setActivated(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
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
