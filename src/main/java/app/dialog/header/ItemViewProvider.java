package app.dialog.header;

import android.view.View;

/**
 * What PinnedHeaderListView asks its adapter for the pinned date header.
 */
public interface ItemViewProvider {
    /** The header to pin above the row at this position. */
    View getHeaderView(int position);

    /** 0 when this row starts a new section (the pinned header is pushed up), 1 otherwise. */
    int getHeaderState(int position);
}
