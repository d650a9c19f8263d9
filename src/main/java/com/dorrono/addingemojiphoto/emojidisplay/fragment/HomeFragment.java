/*
 * Hosts a tabbed pager whose pages come from MainFragmentPagerAdapter, built on this fragment's
 * child fragment manager. SmartTabLayout is bound to the pager and its tab labels get the medium
 * font. A page listener records the selected page in currentPage for getCurrentPage.
 * setPagingEnabled lets callers turn swiping on or off and, with it, show or hide the top bar.
 */
package com.dorrono.addingemojiphoto.emojidisplay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.adapter.MainFragmentPagerAdapter;
import com.dorrono.addingemojiphoto.emojidisplay.custom.CustomViewPager;
import com.dorrono.addingemojiphoto.emojidisplay.f.Fonts;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment extends Fragment {
    private CustomViewPager viewPager;
    private SmartTabLayout tabLayout;
    private MainFragmentPagerAdapter pagerAdapter;
    private LinearLayout topLayout;
    /**
     * Index of the last selected page. It starts at 0 and is updated only in onPageSelected, not
     * while a swipe is in progress.
     */
    private int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frm_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);

        setupViewPager();

        enablePaging();

    }

    /**
     * Exposes the pager's adapter to callers outside this fragment. It is null until
     * setupViewPager has run.
     */
    public MainFragmentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    private void setupViewPager() {
        // getChildFragmentManager() supplies this fragment's child manager, so the pager's pages
        // are nested inside this fragment.
        pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Binding the tab layout creates the tab views, so setupTabTypeface must run after this.
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        // Runs after setViewPager so the tab views exist to restyle.
        setupTabTypeface();
    }

    private void setupTabTypeface() {
        // The tab strip is the first child; each of its children is a tab TextView
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();

        for (int i = 0; i < tabsCount; i++) {
            ((TextView) vg.getChildAt(i)).setTypeface(Fonts.mediumFont);
        }
    }

    private void findViews(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        topLayout = view.findViewById(R.id.ll_top);
    }

    private void enablePaging() {
        viewPager.setPagingEnabled(true);
    }

    /**
     * Turns swiping on or off together with the top bar. With false, the bar is set to GONE, so it
     * takes no layout space; true shows it again.
     */
    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
        if (enabled) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the page recorded by onPageSelected; it is 0 if no selection has happened yet.
     */
    public int getCurrentPage() {
        return currentPage;
    }
}
