/*
 * Binds ExamActivity to its layout and intent data. onCreate creates the presenter and reads
 * "examData" before ExamActivity.onCreate uses it, then sets the layout. Every setContentView
 * calls notifyViewChanged, which runs onViewChanged. onViewChanged finds the views, wires the
 * send, prev and next buttons, attaches the presenter, and creates the pager adapter. It then
 * either shows the help guide, with reloadProblems as its listener, or requests the problems at
 * once. This object is registered as the listener while annotationHelper is the current notifier;
 * the previous notifier is restored after super.onCreate.
 */
package kr.co.alvavex.study_check.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.dialog.guide.Navigator;
import app.dialog.guide.Screen;
import app.exam.adapter.ExamPagerAdapter;
import app.exam.list.ExamPresenterWithContext;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

public final class ExamActivity_ extends ExamActivity implements HasViews, OnViewChangedListener {
   /**
    * Holds this activity as its registered listener and calls onViewChanged on each
    * setContentView.
    */
   public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   public ExamActivity_() {
      new HashMap<>();
   }

   @Override
   public void onViewChanged(HasViews viewFinder) {
      viewPager = viewFinder.internalFindViewById(R.id.fragmentContainer);
      expireTimeText = viewFinder.internalFindViewById(R.id.expireTime);
      examNameText = viewFinder.internalFindViewById(R.id.examName);
      prevButton = viewFinder.internalFindViewById(R.id.prev);
      nextButton = viewFinder.internalFindViewById(R.id.next);
      pageNumText = viewFinder.internalFindViewById(R.id.pageNum);

      // The send button only opens the confirmation dialog; it does not submit directly.
      View view = viewFinder.internalFindViewById(R.id.sendButton);
      if(view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ExamActivity_.this.confirmSubmit();
            }
         });
      }
      if(prevButton != null) {
         prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ViewPager pager = ExamActivity_.this.viewPager;
               pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
         });
      }
      if(nextButton != null) {
         nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ViewPager pager = ExamActivity_.this.viewPager;
               pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
         });
      }
      // The presenter was created in onCreate before the layout was set, so it already exists
      // here.
      this.examPresenter.attachView(this);
      this.examPresenter.attachActivity(this);
      // Keeps up to three pages on each side of the current one attached.
      viewPager.setOffscreenPageLimit(3);
      // The adapter is created empty; onProblemsLoaded fills in its section ends later.
      this.pagerAdapter = new ExamPagerAdapter(this.getSupportFragmentManager(), this);
      viewPager.setAdapter(this.pagerAdapter);
      Screen.ScreenName screen = Screen.ScreenName.HELP_EXAM;
      // When the guide applies, problems are not requested directly; reloadProblems is handed to
      // the guide as its listener.
      if(Navigator.shouldShowHelp(this, screen)) {
         Screen.Listener listener = this::reloadProblems;
         Navigator navigator = new Navigator(this, screen, listener);
         Navigator.current = navigator;
         navigator.show();
      } else {
         this.requestExamProblems();
      }
   }

   /**
    * The view type is not checked here: a wrong target type fails at the caller with
    * ClassCastException.
    */
   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // This notifier is made current so that the registration on the next line lands on it. The
      // previous one is restored once super.onCreate returns.
      OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(annotationHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // This must come before super.onCreate and before the layout, because onViewChanged attaches
      // views to the presenter.
      this.examPresenter = new ExamPresenterWithContext(this, null);
      // ExamActivity.onCreate parses the time limits from examItem, so it must be loaded before
      // super.onCreate.
      this.loadExamItemFromIntent();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousViewBinder);
      // The layout is set after ExamActivity.onCreate. It still runs if that onCreate called
      // finish for a running chat head.
      this.setContentView(R.layout.fragment_exam_container);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Each overload notifies, so every setContentView call runs onViewChanged again, which
      // rebinds views, makes a new adapter and requests problems again.
      this.annotationHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.annotationHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.annotationHelper.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // This reloads examItem, but the timer was already built from the earlier item in onCreate.
      this.loadExamItemFromIntent();
   }

   /**
    * Reads the "examData" key. When it is missing, examItem keeps its previous value, which is
    * null on first creation.
    */
   public final void loadExamItemFromIntent() {
      Intent intent = this.getIntent();
      Bundle args = intent.getExtras();
      if(args != null) {
         if(args.containsKey("examData")) {
            this.examItem = (ExamListItem) args.getSerializable("examData");
         }

      }
   }
}
