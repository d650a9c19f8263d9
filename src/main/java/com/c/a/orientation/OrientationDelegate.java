package com.c.a.orientation;

import android.support.v7.widget.RecyclerView;

/**
 * Tells how a list is laid out.
 */
public interface OrientationDelegate {

    /**
     * The list's orientation, RecyclerView.VERTICAL or RecyclerView.HORIZONTAL.
     */
    int getOrientation(RecyclerView recyclerView);

    /**
     * Whether the list is laid out in reverse.
     */
    boolean isReverseLayout(RecyclerView recyclerView);
}
