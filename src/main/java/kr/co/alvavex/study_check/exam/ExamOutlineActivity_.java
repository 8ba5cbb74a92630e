package kr.co.alvavex.study_check.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.binding.c_2;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;

/**
 * Loads examData from the intent before ExamOutlineActivity.onCreate builds the fragment from it.
 */
public final class ExamOutlineActivity_ extends ExamOutlineActivity implements k.a.a.b.a {
   public final c_2 annotationHelper = new c_2();

   public ExamOutlineActivity_() {
      new HashMap<>();
   }

   @Override
   public <T extends View> T l(int id) {
      return (T)this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The previous binder is restored after super.onCreate; setContentView runs after that
      // restore.
      final c_2 previousViewBinder = c_2.b;
      c_2.b = annotationHelper;
      this.loadExamDataFromIntent();
      super.onCreate(savedInstanceState);
      c_2.b = previousViewBinder;
      this.setContentView(R.layout.fragment_container);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.annotationHelper.a(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.annotationHelper.a(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.annotationHelper.a(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      this.loadExamDataFromIntent();
   }

   /**
    * Reads "ExamData" with an upper-case E; if it is absent, examData stays as it was, and the
    * fragment is built from null.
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
