/*
 * Backs a ViewPager in which each page is an eight-column grid of one EmojiGroup's emojis. Each
 * page gets its own EmojiGridAdapter, whose taps are forwarded to an OnEmojiPageListener together
 * with the page index and the page's vertical scroll total. Those totals live in scrollOffsets,
 * one slot per page; each page's scroll listener adds to its slot, and the slot is cleared when
 * the pager destroys the page.
 */
package com.dorrono.addingemojiphoto.emojidisplay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.d.EmojiGroup;

import java.util.ArrayList;

public class EmojiViewPagerAdapter extends PagerAdapter {

    private OnEmojiPageListener listener;
    private Context context;
    private ArrayList<EmojiGroup> pages;
    private LayoutInflater inflater;
    /**
     * Sized once from pages in the constructor, so it has a slot for each page only as long as the
     * list does not grow.
     */
    private int[] scrollOffsets;

    public EmojiViewPagerAdapter(Context context, ArrayList<EmojiGroup> pages) {
        this.context = context;
        this.pages = pages;
        inflater = LayoutInflater.from(context);
        scrollOffsets = new int[pages.size()];
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // position is captured by both listeners below, which ties each grid's taps and scroll
        // deltas to this page's slot in scrollOffsets.
        final View view = inflater.inflate(R.layout.item_vp_emoji, container, false);
        PageHolder holder = new PageHolder();
        holder.recyclerView = view.findViewById(R.id.rv_emoji);
        EmojiGridAdapter adapter = new EmojiGridAdapter(context, pages.get(position));
        adapter.setOnEmojiClickListener(new EmojiGridAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(int index) {
                listener.onEmojiClick(position, index, scrollOffsets[position]);
            }
        });
        // Tracks the vertical scroll distance of each page
        holder.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up dy deltas; e.g. scrolling down 120 then up 40 leaves 80. The total
                // resets only in destroyItem(), when the page is removed.
                scrollOffsets[position] += dy;
            }
        });
        holder.recyclerView.setAdapter(adapter);
        // Eight columns, matching the width / 8 cell size that EmojiGridAdapter uses.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 8));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A destroyed page is rebuilt later with a fresh RecyclerView, so its scroll total
        // restarts at 0.
        scrollOffsets[position] = 0;
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so equality with the
        // view identifies the page.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public void setOnEmojiPageListener(OnEmojiPageListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiPageListener {
        
        void onEmojiClick(int pageIndex, int itemIndex, int scrollOffset);
    }

    private class PageHolder {
        
        private RecyclerView recyclerView;
    }
}
