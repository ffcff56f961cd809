/*
 * Feeds the goods-management pager with its fragments by position, with no tab titles; the page
 * count is simply the list size.
 */
package com.renvatra.flylamp.goodsManage.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The all-goods and category pages of goods management.
 */
public class GoodsManagePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public GoodsManagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so it must not be replaced or reordered without notifying
        // the pager.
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
