/*
 * Shows the all-goods page as tabs over a child pager of GoodsItemFragment lists, one per sale
 * status: on sale, sold out, and off-shelf. The off-shelf page exists only when
 * MyApplication.supportDistributionRange differs from SUPPORT_DISTRIBUTION_ALL. That same check
 * decides which fragments are built, the titles, the tab text updates and whether scrolling clears
 * edit mode, which keeps tab count and title list in step. Edit-mode changes reach only the
 * fragment at the current pager position, and goSwitchParentTopRight forwards the state to the
 * host GoodsManageActivity's title bar. setSalesNumTitle rebuilds the count titles, and setShopId
 * stores the shop used by the search box URI.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.home.GoodsManageActivity;
import com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem.GoodsItemFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.SearchEditView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GoodsManageItemFragment extends BaseMvpFragment<IGoodsManageItemView, GoodsManageItemPresenter> implements IGoodsManageItemView {
    /**
     * Set by casting the host in initView, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private GoodsManageActivity activity;
    private TabLayout tlGoodsitem;
    private ViewPager vpGoodsmanageitem;
    private AllGoodsPagerAdapter pagerAdapter;
    private SearchEditView searchEditView;
    /**
     * Positions 0 to 2 index both the tabs and the titles list; the status argument sent to each
     * list is the position plus one.
     */
    private final int TYPE_ONSALE = 0;// 出售中
    private final int TYPE_SALEOUT = 1;// 售罄
    private final int TYPE_OFFSALE = 2;// 已下架

    private GoodsItemFragment onSaleFragment;
    private GoodsItemFragment saleOutFragment;
    private GoodsItemFragment offSaleFragment;

    private String shopId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsmanageitem;
    }

    @Override
    protected void initView(View inflate) {
        activity = (GoodsManageActivity) getActivity();

        tlGoodsitem = inflate.findViewById(R.id.tl_goodsitem);
        vpGoodsmanageitem = inflate.findViewById(R.id.vp_goodsmanageitem);
        vpGoodsmanageitem.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while a page is dragged; with the off-shelf tab present, any
                // scroll clears edit mode on the current page and hides 完成 in the parent.
                if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL) {
                    // 关闭底部编辑状态展示
                    setEditBottom(false);
                    goSwitchParentTopRight(false);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts with zero counts, e.g. "出售中(0)"; real counts arrive later through
        // setSalesNumTitle.
        pagerAdapter = new AllGoodsPagerAdapter(getChildFragmentManager(), getFragments(), getTitles("0", "0", "0"));
        vpGoodsmanageitem.setAdapter(pagerAdapter);
        // Builds one tab per pager page, so the tab count follows the fragment list built by
        // getFragments.
        tlGoodsitem.setupWithViewPager(vpGoodsmanageitem);

        searchEditView = new SearchEditView();
        searchEditView.initView(inflate.findViewById(R.id.ll_search_edit));
        searchEditView.setClickSearch("商品名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity, "flylamp://goodsSearch?shopId=" + shopId);
            }
        });
    }

    /**
     * Expects a list from getTitles built under the same distribution check: three entries when
     * the off-shelf tab exists, two otherwise, so each getTabAt index has a title.
     */
    public void setTabTItle(List<String> titles) {
        TabLayout.Tab tab = tlGoodsitem.getTabAt(TYPE_ONSALE);
        tab.setText(titles.get(TYPE_ONSALE));
        tab = tlGoodsitem.getTabAt(TYPE_SALEOUT);
        tab.setText(titles.get(TYPE_SALEOUT));
        if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            tab = tlGoodsitem.getTabAt(TYPE_OFFSALE);
            tab.setText(titles.get(TYPE_OFFSALE));
        }

        updateAllTabs();// 刷新title
    }

    /**
     * Calls TabLayout's non-public updateAllTabs by reflection to redraw the tab views. Any
     * failure, such as NoSuchMethodException, is printed and ignored, and the tabs keep their text
     * without the forced redraw.
     */
    private void updateAllTabs() {
        try {
            Class c = tlGoodsitem.getClass();
            Method m = c.getDeclaredMethod("updateAllTabs");
            m.setAccessible(true);
            m.invoke(tlGoodsitem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: getTitles("5", "2", "1") gives ["出售中(5)", "售罄(2)", "已下架(1)"], or only the first two
     * when the off-shelf tab is disabled.
     */
    private List<String> getTitles(String onSale, String saleOut, String offSale) {
        List<String> titles = new ArrayList<>();
        titles.add("出售中(" + onSale + ")");
        titles.add("售罄(" + saleOut + ")");
        if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            titles.add("已下架(" + offSale + ")");
        }

        return titles;
    }

    /**
     * 设置切换数量title
     *
     * @param onSale
     * @param saleOut
     * @param offSale
     */
    public void setSalesNumTitle(String onSale, String saleOut, String offSale) {
        List<String> titles = getTitles(onSale, saleOut, offSale);
        setTabTItle(titles);
    }

    public void goSwitchParentTopRight(boolean isEditBottom) {
        activity.goSwitchTopRightState(isEditBottom);
    }

    /**
     * 当前选中状态是否进入编辑底部
     *
     * @param isEditBottom
     */
    public void setEditBottom(boolean isEditBottom) {
        // Only the visible page is changed; the other status lists keep whatever edit state they
        // had.
        int pos = vpGoodsmanageitem.getCurrentItem();
        if (pos == TYPE_ONSALE) {
            if (onSaleFragment != null) {
                onSaleFragment.goSwitchBottom(isEditBottom);
                onSaleFragment.setAdapterEdit(isEditBottom);
                onSaleFragment.setAdapterIsSelectAll(isEditBottom);
            }
        } else if (pos == TYPE_SALEOUT) {
            if (saleOutFragment != null) {
                saleOutFragment.goSwitchBottom(isEditBottom);
                saleOutFragment.setAdapterIsSelectAll(isEditBottom);
                saleOutFragment.setAdapterEdit(isEditBottom);
            }
        } else if (pos == TYPE_OFFSALE) {
            // offSaleFragment stays null when the off-shelf tab was never created, so this guard
            // skips it.
            if (offSaleFragment != null) {
                offSaleFragment.goSwitchBottom(isEditBottom);
                offSaleFragment.setAdapterEdit(isEditBottom);
                offSaleFragment.setAdapterIsSelectAll(isEditBottom);
            }
        }
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        onSaleFragment = new GoodsItemFragment();
        // Status 1 marks on-sale items and 2 sold-out items, matching the codes noted in
        // setArgument.
        setArgument(onSaleFragment, 1);
        saleOutFragment = new GoodsItemFragment();
        setArgument(saleOutFragment, 2);

        fragments.add(onSaleFragment);// 出售中
        fragments.add(saleOutFragment);// 售罄

        if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            offSaleFragment = new GoodsItemFragment();
            setArgument(offSaleFragment, 3);

            fragments.add(offSaleFragment);// 已下架
        }

        return fragments;
    }

    private void setArgument(GoodsItemFragment goodsItemFragment, int status) {
        Bundle b = new Bundle();
        // Stored as a string, so status 3 becomes "3".
        b.putCharSequence("status", "" + status);//【1，出售中 2，售罄 3，已下架】
        goodsItemFragment.setArguments(b);
    }

    /**
     * 切换选择店铺，搜索使用
     *
     * @param shopId
     */
    public void setShopId(String shopId) {
        // Only stored here; read when the search box is tapped.
        this.shopId = shopId;
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public GoodsManageItemPresenter createPresenter() {
        return new GoodsManageItemPresenter();
    }
}
