package com.sticky.headers.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the margins a view's layout params carry.
 */
public class OffsetCalculator {

    /**
     * Fills margins with the view's margins, or zeros when its layout params carry none.
     */
    public void calculateMargins(Rect margins, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Plain LayoutParams carry no margins. Every branch sets all four sides, so a reused Rect
        // keeps no stale values.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        } else {
            margins.set(0, 0, 0, 0);
        }
    }
}
