/*
 * Supplies the concrete school search screen on top of the list logic in SchoolListFragment.
 * onCreate reads the type argument and creates the adapter, presenter and loader. onCreateView
 * inflates the layout. onViewCreated then triggers onViewChanged, which looks up views and
 * attaches the area button and search box handlers. Lookups go through contentView, so they work
 * only between onCreateView and onDestroyView.
 */
package app.register.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.account.MyInfoPresenter;
import app.join.register.RegisterPresenter;
import app.school.adapter.RegisterSchoolAdapter;
import app.exam.widget.DialogHelper;

import kr.co.alvavex.study_check.R;

/**
 * 학교 검색 화면
 */
public final class SchoolSearchFragment extends SchoolListFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout. It is the only tree searched by internalFindViewById.
     */
    public View contentView;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public SchoolSearchFragment() {
        new HashMap<>();
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 뷰 바인딩이 끝나면 onViewChanged 가 호출되도록 리스너 등록
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null && args.containsKey("type")) {
            // Without a "type" argument, type keeps its previous value, which is null for a new
            // instance.
            type = args.getString("type");
        }
        adapter = new RegisterSchoolAdapter(getActivity(), this);
        presenter = new RegisterPresenter(getActivity(), this);
        // The loader is created as MyInfoPresenter here, which the cast in onViewChanged relies
        // on.
        schoolLoader = new MyInfoPresenter(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Restores the earlier global notifier, so only this fragment's registration went to its
        // own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_register_school, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        emptyLayout = null;
        searchInput = null;
        schoolList = null;
        // Views are cleared with the view and found again in onViewChanged when a new one is
        // created.
        localSelectButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout gives null, hence the guards below.
        emptyLayout = hasViews.internalFindViewById(R.id.emptyLayout);
        searchInput = hasViews.internalFindViewById(R.id.SchoolSearch);
        schoolList = hasViews.internalFindViewById(R.id.SchoolList);
        localSelectButton = hasViews.internalFindViewById(R.id.LocalSelect);
        // The school-change handler binds through the app's own ViewFinder, which this notifier
        // does not reach, so it is bound here with this screen's views.
        ((MyInfoPresenter) schoolLoader).bind(this::internalFindViewById);

        if(localSelectButton != null) {
            localSelectButton.setOnClickListener(view -> {
                // Shows the area names from the last setAreaNames call. The chosen index goes to
                // onAreaSelected.
                dialog = DialogHelper.getInstance(getActivity());
                dialog.showListDialog("지역선택",
                        areaNames, this::onAreaSelected);
            });
        }

        if(searchInput != null) {
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Empty text never calls the filter. This includes the reset to "" in
                    // onAreaSelected, so clearing the box does not refilter.
                    if(charSequence.length() > 0) {
                        adapter.getFilter().filter(charSequence);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for every id while contentView is unset.
        View view = contentView;
        return view == null ? null : view.findViewById(id);
    }

    public static class Builder extends FragmentBuilder<Builder, SchoolListFragment> {
        @Override
        public SchoolListFragment build() {
            // Makes this subclass and gives it the builder's arguments, including the "type" set
            // by newInstance.
            SchoolSearchFragment fragment = new SchoolSearchFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
