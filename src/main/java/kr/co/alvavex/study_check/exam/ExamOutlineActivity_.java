/*
 * Binds ExamOutlineActivity to its intent data and layout. onCreate loads "ExamData" into examData
 * before the parent builds the outline fragment, then sets fragment_container. Every
 * setContentView overload calls notifyViewChanged, but this class registers no view-change
 * listener of its own. setIntent reloads examData from the new intent.
 */
package kr.co.alvavex.study_check.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

public final class ExamOutlineActivity_ extends ExamOutlineActivity implements HasViews {
   public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   public ExamOutlineActivity_() {
      new HashMap<>();
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // annotationHelper is current only while the parent's onCreate runs; the previous notifier
      // is restored afterwards.
      OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(annotationHelper);
      // ExamOutlineActivity.onCreate passes examData to ExamOutlineFragment.newInstance, so it
      // must be loaded first.
      this.loadExamDataFromIntent();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousViewBinder);
      // The layout is set after the fragment transaction was committed. Commit runs
      // asynchronously, so fragmentContainer exists by the time the transaction executes.
      this.setContentView(R.layout.fragment_container);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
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
      this.loadExamDataFromIntent();
   }

   /**
    * The key is "ExamData", with a capital E, unlike the "examData" key read by ExamActivity_.
    * When it is missing, examData keeps its previous value and may reach the fragment as null.
    */
   public final void loadExamDataFromIntent() {
      Intent intent = this.getIntent();
      Bundle args = intent.getExtras();
      if(args != null) {
         if(args.containsKey("ExamData")) {
            this.examData = (ExamListItem) args.getSerializable("ExamData");
         }

      }
   }
}
