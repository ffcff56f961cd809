/*
 * Shows the shop screen: three fixed entries that open in-app links, plus a grid of function tiles
 * built from server data. Each time the activity resumes the presenter reloads the shop. A
 * successful load rebuilds the tiles with icon, name, link and badge count. The screen width is
 * read once in initView and used to size the tiles.
 */
package com.renvatra.flylamp.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import org.apmem.tools.layouts.FlowLayout;

public class ShopActivity extends BaseMvpActivity<IShopView, ShopPresenter> implements IShopView {

    /**
     * Reference to this activity, which the anonymous click listeners pass to
     * UriDispatcherUtil.jump.
     */
    private ShopActivity activity;
    private FlowLayout flFunc;
    /**
     * Read in initView, which onCreate runs before onResume starts the first load, so it is set
     * before any tile is sized.
     */
    private int screenWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @NonNull
    @Override
    public ShopPresenter createPresenter() {
        return new ShopPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        initView();
    }

    private void initView() {
        setTitle("店铺");
        findViewById(R.id.ll_goods_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity, "flylamp://goodsManage");
            }
        });
        findViewById(R.id.ll_shop_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity, "flylamp://shopManage");
            }
        });
        findViewById(R.id.ll_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity, "flylamp://market");
            }
        });
        flFunc = (FlowLayout) findViewById(R.id.fl_func);

        screenWidth = ScreenUtils.instance(this).getScreenWidth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the modules and their badge counts are
        // fetched again each time.
        presenter.loadData();
    }

    protected void refreshFunc(ShopBean bean) {
        // Cleared first so that repeated loads replace the tiles instead of adding to them; a null
        // or empty module list leaves the grid empty.
        flFunc.removeAllViews();
        if (bean.getModules() != null && !bean.getModules().isEmpty()) {
            for (int i = 0; i < bean.getModules().size(); i++) {
                final ShopBean.ModulesBean func = bean.getModules().get(i);
                // Inflated with no parent, so the layout params below are set explicitly.
                View view = LayoutInflater.from(this).inflate(R.layout.item_shop_func, null);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvCount = view.findViewById(R.id.tv_count);
                // Each tile is a third of the screen width, giving three per row; for example, a
                // 1080 px screen gives 360 px tiles.
                view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                PicassoUtil.setCenterInsideImage(this, func.getImage(), ivIcon);
                tvName.setText(func.getName());
                // func is final, so each listener opens the link of its own tile.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(activity, func.getLink());
                    }
                });
                // A badge below 1 hides the count but keeps its space; 1 to 9 is shown as is; 10
                // or more shows "9+", so a badge of 12 becomes "9+".
                if (func.getBadge() < 1) {
                    tvCount.setVisibility(View.INVISIBLE);
                } else if (func.getBadge() < 10) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(func.getBadge()));
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("9+");
                }
                flFunc.addView(view);
            }
        }
    }

    @Override
    public void onLoadSuccess(ShopBean response, boolean isRefresh) {
        refreshFunc(response);
    }

    @Override
    public void onError(int code, String message) {

    }
}
