/*
 * Hosts the goods-management screen as a two-page pager: an all-goods page
 * (GoodsManageItemFragment) and a category page (GoodsCategoryFragment), switched by two title
 * tabs. Edit mode on the all-goods page is shared with the title bar. The child fragment calls
 * goSwitchTopRightState to show the 完成 button, and goFinish or a real tab change turns edit mode
 * off in both places. A selected shop id reaches this class through hideChooseShop or a
 * ChooseShopEvent from EventBus, and the choose-shop button sends it along in a URI. The EventBus
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.renvatra.flylamp.goodsManage.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.home.allgoods.GoodsManageItemFragment;
import com.renvatra.flylamp.goodsManage.home.goodscategory.GoodsCategoryFragment;
import com.renvatra.flylamp.util.event.ChooseShopEvent;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These type values double as pager positions: getFragments adds all-goods first and category
     * second, and switchTopType passes the type straight to setCurrentItem.
     */
    private final int TYPE_ALL_GOODS = 0;// 全部商品
    private final int TYPE_GOODS_CATEGORY = 1;// 商品分类
    /**
     * Starts at all-goods, so the first switchTopType(TYPE_ALL_GOODS) call in initView skips the
     * edit-mode reset branch.
     */
    private int type = TYPE_ALL_GOODS;
    private GoodsManageActivity context;

    private ImageView ivBack;
    private ImageView ivSearch;
    private TextView tvAllgoods;
    private TextView tvCategory;
    private TextView tvRight;

    private GoodsManageItemFragment allGoodsFragment;
    private GoodsCategoryFragment categoryFragment;
    private MyNoScrollViewPager vpGoodsmanage;
    private GoodsManagePagerAdapter goodsManagePagerAdapter;
    /**
     * Only ever set to false in this class; the child fragment turns edit mode on through
     * goSwitchTopRightState instead.
     */
    private boolean isEditBottom;// 是否处在编辑底部状态
    private FrameLayout flRightTop;
    /**
     * Shop id placed in the choose-shop URI; overwritten by hideChooseShop and by each
     * ChooseShopEvent.
     */
    private String shopId = "";

    private TextView tvChooseShop;
    /**
     * Remembered so goSwitchTopRightState can bring the choose-shop button back when edit mode
     * ends.
     */
    private boolean isSelectShop = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsmanage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
        // The onEvent method marked @Subscribe is what makes this register call valid.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvAllgoods = findViewById(R.id.tv_allgoods);
        tvAllgoods.setOnClickListener(this);
        tvCategory = findViewById(R.id.tv_category);
        tvCategory.setOnClickListener(this);

        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        ivSearch.setVisibility(View.GONE);

        tvRight = findViewById(R.id.tv_right);// the title bar's right button
        tvRight.setText("完成");
        tvRight.setOnClickListener(this);
        flRightTop = findViewById(R.id.fl_right_top);

        vpGoodsmanage = findViewById(R.id.vp_goodsmanage);
        // getFragments also fills allGoodsFragment, which switchTopType and goFinish dereference,
        // so the adapter has to be built before them.
        goodsManagePagerAdapter = new GoodsManagePagerAdapter(getSupportFragmentManager(), getFragments());
        vpGoodsmanage.setAdapter(goodsManagePagerAdapter);
        // Type is already all-goods here, so this only shows the 完成 container and sets the tab
        // backgrounds.
        switchTopType(TYPE_ALL_GOODS);

        tvChooseShop = findViewById(R.id.tv_choose_shop);
        // Hidden at start; only hideChooseShop or goSwitchTopRightState make it visible.
        tvChooseShop.setVisibility(View.GONE);
        tvChooseShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UriDispatcherUtil.jump(context, "flylamp://chooseShop?from=goodsManage&shopId=" + shopId);
            }
        });
    }

    /**
     * Shows the button when isSelectShop is true and 完成 is not shown. The flag is kept so goSwitchTopRightState can
     * show the button again after edit mode ends.
     */
    public void hideChooseShop(boolean isSelectShop, String shopId) {
        tvChooseShop.setVisibility(isSelectShop && tvRight.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        this.shopId = shopId;
        this.isSelectShop = isSelectShop;
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        allGoodsFragment = new GoodsManageItemFragment();
        fragments.add(allGoodsFragment);
        categoryFragment = new GoodsCategoryFragment();
        fragments.add(categoryFragment);

        return fragments;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:// 搜索
                goSearch();
                break;
            case R.id.tv_allgoods:
                switchTopType(TYPE_ALL_GOODS);
                break;
            case R.id.tv_category:
                switchTopType(TYPE_GOODS_CATEGORY);
                break;
            case R.id.tv_right:// 完成
                goFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 子控件切换顶部中断状态
     *
     * @param isEditBottom
     */
    public void goSwitchTopRightState(boolean isEditBottom) {
        tvRight.setVisibility(isEditBottom ? View.VISIBLE : View.GONE);
        // 完成 and the choose-shop button are never shown together: edit mode shows 完成, and leaving
        // it shows the shop button only if a shop selection is active.
        tvChooseShop.setVisibility(!isEditBottom && isSelectShop ? View.VISIBLE : View.GONE);
    }

    private void goSearch() {
        UriDispatcherUtil.jump(this, "flylamp://goodsSearch");
    }

    private void goFinish() {
        // Clears edit mode in the title bar and in the all-goods fragment together, so the two
        // stay consistent.
        isEditBottom = false;
        goSwitchTopRightState(isEditBottom);
        allGoodsFragment.setEditBottom(isEditBottom);
    }

    private void switchTopType(int type) {
        // Resets only on an actual change, so tapping the tab that is already active keeps edit
        // mode as it was.
        if (this.type != type) {// 切换中断状态
            isEditBottom = false;
            goSwitchTopRightState(isEditBottom);
            allGoodsFragment.setEditBottom(isEditBottom);
        }

        flRightTop.setVisibility(type != TYPE_ALL_GOODS ? View.GONE : View.VISIBLE);// 全部商品展示completed，商品分类时不展示
        this.type = type;
        // Works because the type constants equal the fragment positions in the adapter.
        vpGoodsmanage.setCurrentItem(type);// fragment切换
        tvAllgoods.setBackgroundResource(type == TYPE_ALL_GOODS ? R.drawable.goodsmanage_title_left_pressed : R.drawable.goodsmanage_title_left_normal);
        tvCategory.setBackgroundResource(type == TYPE_GOODS_CATEGORY ? R.drawable.goodsmanage_title_right_pressed : R.drawable.goodsmanage_title_right_normal);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no ChooseShopEvent arrives after teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ChooseShopEvent event) {
        if (event != null) {
            // A null event leaves the current shopId unchanged.
            this.shopId = event.shopId;
        }
    }
}
