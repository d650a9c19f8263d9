package com.c.a.orientation;

import android.support.v7.widget.RecyclerView;

/**
 * Tells how a list is laid out.
 */
public interface OrientationDelegate {

    /**
     * The list's orientation: 1 stands for a vertical layout.
     */
    int getFirstVisiblePosition(RecyclerView recyclerView);

    /**
     * Whether the list is laid out in reverse.
     */
    boolean isLastItemVisible(RecyclerView recyclerView);
}
