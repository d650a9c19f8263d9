package com.c.a;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.c.a.decoration.StickyHeaderDrawer;
import com.c.a.header.CachedHeaderViewFactory;
import com.c.a.header.HeaderViewFactory;
import com.c.a.orientation.LinearOrientationHelper;
import com.c.a.orientation.OrientationDelegate;
import com.sticky.headers.StickyHeaderAdapter;

/**
 * Sticky header decoration: leaves room before the first item of each header group, draws each
 * visible group's header there, and keeps the header of the group at the top stuck to the list's
 * start until the next group's header pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final OrientationDelegate orientation;
    private final HeaderViewFactory headerViewFactory;
    private final StickyHeaderDrawer drawer;
    /**
     * Reused on each draw so no new Rect is allocated per frame.
     */
    private final Rect offset = new Rect();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        orientation = new LinearOrientationHelper();
        headerViewFactory = new CachedHeaderViewFactory(adapter, orientation);
        drawer = new StickyHeaderDrawer(orientation);
    }

    /**
     * Position 0 always starts a group. After that, a group starts wherever the header id differs
     * from the previous row's. Equal ids that are not adjacent form separate groups.
     */
    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This check comes first so that startsGroup never asks the adapter for the header id of
        // NO_POSITION or the row before it. Rows that continue a group get no room.
        if (position == RecyclerView.NO_POSITION || !startsGroup(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        View header = headerViewFactory.getHeaderView(parent, position);
        if (orientation.getOrientation(parent) == RecyclerView.VERTICAL) {
            // The room equals the header's size: above the row in a vertical list, to its left in
            // a horizontal one.
            outRect.set(0, header.getHeight(), 0, 0);
        } else {
            outRect.set(header.getWidth(), 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = orientation.getOrientation(parent) == RecyclerView.VERTICAL;
        // Walks from the last child up, so when the first child comes the start of the nearest
        // header below it is known.
        int nextHeaderStart = Integer.MAX_VALUE;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Child 0 is kept even in the middle of a group. Its header is the one that sticks.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = headerViewFactory.getHeaderView(parent, position);
            int size = vertical ? header.getHeight() : header.getWidth();
            // Each header is drawn just before its row. For example, a row top of 120 and a header
            // height of 40 give a start of 80.
            int start = (vertical ? child.getTop() : child.getLeft()) - size;
            if (i == 0) {
                int listStart = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
                // The first header is held at the padding, then pushed back by the next one. For
                // example, with padding 0, size 40 and a child top of -30, start becomes max(-70,
                // 0) = 0. If the next header starts at 25, min(0, -15) puts it at -15. With no
                // header below, MAX_VALUE - size leaves it unclamped.
                start = Math.min(Math.max(start, listStart), nextHeaderStart - size);
            }
            // The walk goes upward, so child 0 sees the nearest header below it.
            nextHeaderStart = start;
            if (vertical) {
                offset.set(parent.getPaddingLeft(), start, 0, 0);
            } else {
                offset.set(start, parent.getPaddingTop(), 0, 0);
            }
            drawer.drawHeader(parent, canvas, header, offset);
        }
    }
}
