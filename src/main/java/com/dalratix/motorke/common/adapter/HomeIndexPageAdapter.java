/*
 * Pages a ViewPager through the given fragments in list order. The page count is the list's size,
 * and getItem returns the stored fragment at that index, so a position must lie from 0 to size
 * minus 1.
 */
package com.dalratix.motorke.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, without page titles.
 */
public class HomeIndexPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public HomeIndexPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
