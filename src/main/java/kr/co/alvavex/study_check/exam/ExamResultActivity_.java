/*
 * Binds ExamResultActivity to its intent data and layout. onCreate loads the "ExamResult" extra
 * before the parent builds the result fragment from it, then sets fragment_container after the
 * fragment commit. Every setContentView overload calls notifyViewChanged on annotationHelper,
 * though this class registers no listener of its own. setIntent reloads the result from the new
 * intent.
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
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

public final class ExamResultActivity_ extends ExamResultActivity implements HasViews {
   public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   public ExamResultActivity_() {
      new HashMap<>();
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // annotationHelper is swapped in only around super.onCreate; the previous notifier is
      // restored right after.
      OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(annotationHelper);
      // This must run before super.onCreate, because ExamResultActivity.onCreate passes examResult
      // to ExamResultFragment.newInstance.
      this.loadExamResultFromIntent();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousViewBinder);
      // The layout is applied after the fragment transaction was committed. Because commit is
      // asynchronous, the container exists when the transaction runs.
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
      this.loadExamResultFromIntent();
   }

   /**
    * The "ExamResult" key matches the one ExamActivity.showResult puts; if it is absent,
    * examResult keeps its previous value.
    */
   public final void loadExamResultFromIntent() {
      Intent intent = this.getIntent();
      Bundle args = intent.getExtras();
      if(args != null) {
         if(args.containsKey("ExamResult")) {
            this.examResult = (ExamResult) args.getSerializable("ExamResult");
         }

      }
   }
}
