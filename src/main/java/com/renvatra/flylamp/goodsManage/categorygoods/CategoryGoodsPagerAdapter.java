/*
 * Backs a tabbed ViewPager: each page comes from the fragments list by position, and its tab label
 * comes from the titles list at the same position.
 */
package com.renvatra.flylamp.goodsManage.categorygoods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages with a title each (the sale-status tabs of one category); both lists have the same length.
 */
public class CategoryGoodsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public CategoryGoodsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are stored by reference, so changes the caller makes later show up here,
        // though only after the pager is notified.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must hold at least this many
        // entries, or getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
