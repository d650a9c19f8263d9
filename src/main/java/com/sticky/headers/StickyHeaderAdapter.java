package com.sticky.headers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Supplies the sticky headers of a list: items that share a header id share one header.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Only neighbouring positions are compared, so each group must be contiguous.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
