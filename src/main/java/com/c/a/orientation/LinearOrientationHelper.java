/*
 * Reports a RecyclerView's orientation and reverse-layout flag by reading them from its
 * LinearLayoutManager, which both methods check for first.
 */
package com.c.a.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearOrientationHelper implements OrientationDelegate {

    /**
     * Rejects any layout manager that is not a LinearLayoutManager or a subclass of it, including
     * null, by throwing IllegalStateException before the casts below run.
     */
    private void checkLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public int getOrientation(RecyclerView rv) {
        final RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        checkLinearLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView rv) {
        final RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        checkLinearLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

}
