package com.c.a.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives the laid out header view for an adapter position.
 */
public interface HeaderViewFactory {

    /**
     * Callers read the returned view's height or width.
     */
    View getHeaderView(RecyclerView parent, int position);
}
