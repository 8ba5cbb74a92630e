/*
 * A single callback that carries the Terms object to display.
 */
package app.view;

import kr.co.alvavex.study_check.register.Dao.Terms;

/**
 * The screen that shows the terms loaded by RegisterHandler.
 */
public interface TermsView {
    void showTerms(Terms terms);
}
