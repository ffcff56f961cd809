/*
 * Gives a tabbed ViewPager its pages and tab labels from two parallel lists read by position; the
 * count comes from the fragments list only.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages with a title each (the sale-status tabs); both lists have the same length.
 */
public class AllGoodsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public AllGoodsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        // Both lists are stored by reference, without being copied.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least getCount() entries, or this lookup throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
