/*
 * Supplies three pages to a ViewPager, each a StatisticsRevenueFragment created on first request
 * and cached in fragments so later calls return the same instance.
 */
package com.renvatra.flylamp.statistics.revenue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    /**
     * getCount and the array size both come from this, so they change together.
     */
    private static final int PAGE_COUNT = 3;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new Fragment[PAGE_COUNT];
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0 && fragments[0] == null) {
            fragments[0] = new StatisticsRevenueFragment();
        } else if (position == 1 && fragments[1] == null) {
            fragments[1] = new StatisticsRevenueFragment();
        } else if (position == 2 && fragments[2] == null) {
            fragments[2] = new StatisticsRevenueFragment();
        }
        // Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException here.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
