/*
 * Draws a sticky header view onto a RecyclerView canvas at a given offset, clipping it to the
 * list's padded area when the layout manager clips to padding. drawHeader is the entry point; it
 * fills the shared bounds rect through calculateHeaderRect, which asks the orientation delegate
 * whether the list is vertical and asks an OffsetCalculator for the header's margins.
 */
package com.c.a.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sticky.headers.calculation.OffsetCalculator;
import com.c.a.orientation.OrientationDelegate;

public class StickyHeaderDrawer {

    private final Rect bounds = new Rect();

    private final OrientationDelegate orientation;

    private final OffsetCalculator offsetCalculator;

    public StickyHeaderDrawer(OrientationDelegate orientation) {
        this(orientation, new OffsetCalculator());
    }

    private StickyHeaderDrawer(OrientationDelegate orientation, OffsetCalculator offsetCalculator) {
        this.orientation = orientation;
        this.offsetCalculator = offsetCalculator;
    }

    /**
     * Fills bounds with the padded content area, then pulls in the right edge (vertical) or the
     * bottom edge (horizontal) by the value left in bounds after calculateMargins. For example,
     * width 1080, paddingRight 16 and bounds.right 8 give right = 1080 - 16 - 8 = 1056.
     */
    private void calculateHeaderRect(Rect bounds, RecyclerView parent, View headerView) {
        offsetCalculator.calculateMargins(bounds, headerView);
        if (orientation.getOrientation(parent) == RecyclerView.VERTICAL) {
            int left = parent.getPaddingLeft();
            int top = parent.getPaddingTop();
            int right = parent.getWidth() - parent.getPaddingRight() - bounds.right;
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            bounds.set(left, top, right, bottom);
        } else {
            int left = parent.getPaddingLeft();
            int top = parent.getPaddingTop();
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = parent.getHeight() - parent.getPaddingBottom() - bounds.bottom;
            bounds.set(left, top, right, bottom);
        }
    }

    public void drawHeader(RecyclerView parent, Canvas canvas, View headerView, Rect offset) {
        // The save and restore pair brackets the clip and the translate, so neither leaks into
        // later drawing on the same canvas.
        canvas.save();
        if (parent.getLayoutManager().getClipToPadding()) {
            calculateHeaderRect(bounds, parent, headerView);
            canvas.clipRect(bounds);
        }
        canvas.translate(offset.left, offset.top);
        headerView.draw(canvas);
        canvas.restore();
    }
}
