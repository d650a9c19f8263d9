/*
 * Builds, measures and lays out one header view per header id, keeping each view in a
 * LongSparseArray so that lookups for any position with the same id return the same view. On a
 * miss, the adapter creates and binds a holder for that position. The view is then measured
 * against the parent, with the orientation delegate choosing which axis is fixed, laid out at the
 * origin and cached. A cached view is returned as stored, without rebinding.
 */
package com.c.a.header;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sticky.headers.StickyHeaderAdapter;
import com.c.a.orientation.OrientationDelegate;

public class CachedHeaderViewFactory implements HeaderViewFactory {

    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    private final StickyHeaderAdapter adapter;
    private final OrientationDelegate orientation;

    public CachedHeaderViewFactory(StickyHeaderAdapter adapter, OrientationDelegate orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View headerView = viewCache.get(headerId);
        if (headerView == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headerView = holder.itemView;
            // getChildMeasureSpec below reads width and height from the layout params, so a view
            // inflated without them gets WRAP_CONTENT on both axes.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec;
            int heightSpec;

            // The axis across the scroll direction gets the parent size as EXACTLY, and the scroll
            // axis is left UNSPECIFIED so the header takes its natural length.
            if (orientation.getOrientation(parent) == RecyclerView.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // Parent padding is subtracted here. With width 1080 EXACTLY, padding 16 + 16 and
            // WRAP_CONTENT, the child spec is AT_MOST 1048; with MATCH_PARENT it would be EXACTLY
            // 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);
            headerView.measure(childWidth, childHeight);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            viewCache.put(headerId, headerView);
        }
        return headerView;
    }
}
