/*
 * Shows the goods of one category as tabs in a ViewPager, with one CategoryGoodsItemFragment per
 * sale status: "1" and "2" always, and "3" only when MyApplication.supportDistributionRange
 * differs from SUPPORT_DISTRIBUTION_ALL. onCreate reads groupId and groupName from the query
 * parameters before initView builds the fragments, so each fragment's arguments carry them. Edit
 * mode moves through setEditBottom and goSwitchTopRight; the title bar's "完成" action calls
 * goFinish, which turns edit mode off again. setSalesNumTitle puts sale counts into the tab
 * labels. An EventBus subscription, registered in onCreate and dropped in onDestroy, retitles the
 * bar on AddCategoryEvent.
 */
package com.renvatra.flylamp.goodsManage.categorygoods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem.CategoryGoodsItemFragment;
import com.renvatra.flylamp.util.event.AddCategoryEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryGoodsActivity extends BaseMvpActivity<ICategoryGoodsView, CategoryGoodsPresenter> implements ICategoryGoodsView {
    private ViewPager vpCatgoryGoods;
    private TabLayout tlCategoryGoods;
    private CategoryGoodsPagerAdapter pagerAdapter;
    /**
     * Each call to getFragments assigns these fields anew; offSaleFragment stays null unless the
     * third status tab exists.
     */
    private CategoryGoodsItemFragment onSaleFragment, saleOutFragment, offSaleFragment;

    /**
     * Method parameters of the same name shadow this field, so only goFinish writes it, and only
     * to false.
     */
    private boolean isEditBottom;
    private String groupId;
    private String categoryName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_categorygoods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy; without it onEvent is never
        // delivered.
        EventBus.getDefault().register(this);
        // When the parameter is missing or empty, groupId stays null and the fragments receive
        // null in their arguments.
        if (!TextUtils.isEmpty(getQueryParameter("groupId")))
            groupId = getQueryParameter("groupId");
        if(!TextUtils.isEmpty(getQueryParameter("groupName"))){
            categoryName=getQueryParameter("groupName");
            setTitle(categoryName);
        }

        // initView must run after the parameters are read, because getFragments copies groupId and
        // categoryName into each fragment's arguments when it creates them.
        initView();
    }

    private void initView() {
            tlCategoryGoods = findViewById(R.id.tl_categorygoods);
            vpCatgoryGoods = findViewById(R.id.vp_categorygoods);
            // Tabs start with empty counts, e.g. "出售中()", until setSalesNumTitle replaces them.
            // The order of the fragment list fixes positions 0, 1 and 2, which setEditBottom and
            // setTabTItle rely on.
            pagerAdapter = new CategoryGoodsPagerAdapter(getSupportFragmentManager(), getFragments(), getTitles("","",""));
            vpCatgoryGoods.setAdapter(pagerAdapter);
            vpCatgoryGoods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires on every scroll step. When the third tab exists, any
                    // swipe takes the current page out of edit mode and clears the right-hand
                    // title action.
                    if(MyApplication.supportDistributionRange!=MyApplication.SUPPORT_DISTRIBUTION_ALL){
                        setEditBottom(false);
                        goSwitchTopRight(false);
                    }

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Builds one tab per adapter page, so tab indices match fragment positions.
            tlCategoryGoods.setupWithViewPager(vpCatgoryGoods);

    }

    /**
     * Applies the edit flag only to the fragment on the current page: it shows or hides that
     * fragment's bottom bar, sets its adapter's edit mode, and selects or clears all of its items.
     */
    public void setEditBottom(boolean isEditBottom) {
        int pos = vpCatgoryGoods.getCurrentItem();
        // The offSaleFragment check only counts when the third tab exists, since otherwise that
        // field is null by design. A null field makes getFragments create new fragment objects and
        // assign them to the fields.
        if(onSaleFragment==null||saleOutFragment==null||(offSaleFragment==null&&MyApplication.supportDistributionRange!=MyApplication.SUPPORT_DISTRIBUTION_ALL))
         getFragments();
        // Positions map to statuses: 0 is "1", 1 is "2", 2 is "3". With only two tabs, position 2
        // never occurs.
        if (pos == 0) {
            if (onSaleFragment != null) {
                onSaleFragment.goSwitchBottom(isEditBottom);
                onSaleFragment.setAdapterEdit(isEditBottom);
                onSaleFragment.setAdapterIsSelectAll(isEditBottom);
            }
        } else if (pos == 1) {
            if (saleOutFragment != null) {
                saleOutFragment.goSwitchBottom(isEditBottom);
                saleOutFragment.setAdapterIsSelectAll(isEditBottom);
                saleOutFragment.setAdapterEdit(isEditBottom);
            }
        } else if (pos == 2) {
            if (offSaleFragment != null) {
                offSaleFragment.goSwitchBottom(isEditBottom);
                offSaleFragment.setAdapterEdit(isEditBottom);
                offSaleFragment.setAdapterIsSelectAll(isEditBottom);
            }
        }
    }

    /**
     * Returns a new list of new fragments on every call, each with a status string plus the
     * current groupId and categoryName as arguments.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        onSaleFragment = new CategoryGoodsItemFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("status","1");
        bundle1.putString("groupId",groupId);
        bundle1.putString("categoryName",categoryName);
        onSaleFragment.setArguments(bundle1);
        fragments.add(onSaleFragment);
        saleOutFragment=new CategoryGoodsItemFragment();
        Bundle bundle2=new Bundle();
        bundle2.putString("status","2");
        bundle2.putString("groupId",groupId);
        bundle2.putString("categoryName",categoryName);
        saleOutFragment.setArguments(bundle2);
        fragments.add(saleOutFragment);
        // The same condition guards getTitles and setTabTItle, so fragments, titles and tabs keep
        // the same count.
        if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            offSaleFragment = new CategoryGoodsItemFragment();
            Bundle bundle3=new Bundle();
            bundle3.putString("status","3");
            bundle3.putString("groupId",groupId);
            bundle3.putString("categoryName",categoryName);
            offSaleFragment.setArguments(bundle3);

            fragments.add(offSaleFragment);
        }
        return fragments;
    }

    /**
     * For example, getTitles("5","0","2") gives "出售中(5)", "售罄(0)", "已下架(2)". When distribution is
     * ALL the third title is left out and offSale is ignored.
     */
    public List<String> getTitles(String onSale, String saleOut, String offSale) {
        List<String> titles = new ArrayList<>();
        titles.add("出售中(" + onSale + ")");
        titles.add("售罄(" + saleOut + ")");
        if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL)
            titles.add("已下架(" + offSale + ")");
        return titles;
    }

    @Override
    @NonNull
    public CategoryGoodsPresenter createPresenter() {
        return new CategoryGoodsPresenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * titleBar is inherited from BaseMvpActivity. Passing true shows "完成" with a listener that
     * calls goFinish; passing false clears both the text and the listener.
     */
    public void goSwitchTopRight(boolean isEditBottom) {
        if (isEditBottom) {
            titleBar.setRightText("完成");
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goFinish();
                }
            });
        } else {
            titleBar.setRightText("");
            titleBar.setRightListener(null);
        }
    }

    /**
     * The title bar is reset first, then the current tab leaves edit mode.
     */
    private void goFinish() {
        isEditBottom = false;
        goSwitchTopRight(isEditBottom);
        setEditBottom(isEditBottom);
    }

    /**
     * MAIN delivery lets titleBar be changed directly. Only the shown title changes; categoryName
     * and the fragments' arguments keep the old name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCategoryEvent event) {
        titleBar.setTitle(event.getCategoryName());
    }

    public void setSalesNumTitle(String onSale, String sellOut, String offSale) {
        List<String> titles = getTitles(onSale, sellOut, offSale);
        setTabTItle(titles);
    }

    /**
     * The tabs must already exist, so this may only run after initView. titles must hold one entry
     * per tab, which getTitles guarantees because it uses the same distribution condition.
     */
    public void setTabTItle(List<String> titles) {
        TabLayout.Tab onSaleTab = tlCategoryGoods.getTabAt(0);
        onSaleTab.setText(titles.get(0));
        TabLayout.Tab saleOutTab = tlCategoryGoods.getTabAt(1);
        saleOutTab.setText(titles.get(1));
        if (MyApplication.supportDistributionRange != MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            TabLayout.Tab offSaleTab = tlCategoryGoods.getTabAt(2);
            offSaleTab.setText(titles.get(2));
        }
        updateAllTabs();
    }

    // TabLayout.updateAllTabs is not public, so it is invoked via reflection to refresh tab texts
    private void updateAllTabs() {
        try {
            Class c = tlCategoryGoods.getClass();
            Method method = c.getDeclaredMethod("updateAllTabs");
            method.setAccessible(true);
            method.invoke(tlCategoryGoods);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
