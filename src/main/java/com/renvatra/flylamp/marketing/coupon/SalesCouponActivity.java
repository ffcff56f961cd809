/*
 * Builds one SalesCouponListItemFragment for each coupon status, usable "1" and then
 * STATUS_INVALIDE, and passes the status in the fragment's arguments. It then shows the fragments
 * in a ViewPager linked to a TabLayout.
 */
package com.renvatra.flylamp.marketing.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.home.allgoods.AllGoodsPagerAdapter;
import com.jalrodex.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠券: the usable and the invalid coupons of the shop, one tab each.
 */
public class SalesCouponActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("优惠券");
        List<Fragment> fragments = new ArrayList<>();
        // The order of statuses must match the order of tab titles below, so the first page is
        // "可使用" and the second is "已失效".
        for (String status : new String[]{"1", SalesCouponListItemFragment.STATUS_INVALIDE}) {
            SalesCouponListItemFragment fragment = new SalesCouponListItemFragment();
            Bundle args = new Bundle();
            // The fragment reads this same "status" key in onCreate, so the key must be the same
            // in both places.
            args.putString("status", status);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager vpCoupon = (ViewPager) findViewById(R.id.vp_coupon);
        // AllGoodsPagerAdapter receives the fragments and the titles as parallel lists, matched by
        // position.
        vpCoupon.setAdapter(new AllGoodsPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("可使用", "已失效")));
        ((TabLayout) findViewById(R.id.tl_coupon)).setupWithViewPager(vpCoupon);
    }
}
