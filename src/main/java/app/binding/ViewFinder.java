package app.binding;

import android.view.View;

/**
 * The caller's assignment decides T, so asking for the wrong view type fails at the call site with
 * ClassCastException.
 */
public interface ViewFinder {
    /** id로 뷰를 찾는다 */
    <T extends View> T findView(int id);
}
