/*
 * Supplies the category pager with one SubCategoryFragment page and one tab title per category.
 * setFragments takes two lists whose positions match, and getItem and getPageTitle read them by
 * the same index. getCount is zero until the first call, so the pager shows nothing before then.
 */
package com.renvatra.flylamp.market.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvatra.flylamp.market.home.subcategory.SubCategoryFragment;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied, so the caller can refill the same list and then call
     * setFragments again.
     */
    List<SubCategoryFragment> mFragments;
    List<String> mTitles;

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<SubCategoryFragment> fragments, List<String> mTitles) {
        mFragments = fragments;
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
    public List<SubCategoryFragment> getFragments() {
      return mFragments;
    }
    @Override
    public SubCategoryFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // setFragments replaces every page, so none of the pages shown is kept.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
