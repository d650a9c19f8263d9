/*
 * A ViewPager whose swiping can be turned off: while paging is disabled it neither intercepts nor
 * handles touches, so they pass on to its pages or parents.
 */
package com.dorrono.addingemojiphoto.emojidisplay.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so paging stays off until setPagingEnabled(true).
     */
    private boolean pagingEnabled;

    public CustomViewPager(Context c){
        super(c);
    }

    public CustomViewPager(Context c,AttributeSet ats){
        super(c,ats);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent mev){
        return this.pagingEnabled && super.onInterceptTouchEvent(mev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent mev){
        return this.pagingEnabled && super.onTouchEvent(mev);
    }

    public void setPagingEnabled(boolean b){this.pagingEnabled = b;}

}
