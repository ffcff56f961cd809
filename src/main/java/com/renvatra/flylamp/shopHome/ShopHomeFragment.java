/*
 * Hosts the shop home screen: a pull-to-refresh list backed by ShopHomeAdapter, a title bar with
 * shop and tip buttons, and a one-time cover overlay. Every resume and every pull-down asks
 * ShopHomePresenter to load. The presenter answers through onLoadSuccess or onError, and both end
 * the refresh animation. onLoadSuccess feeds the adapter, caches the shop, tip and share data that
 * later clicks read, sets a global distribution-range value, and broadcasts the summed module
 * badge count over EventBus.
 */
package com.renvatra.flylamp.shopHome;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.ShopHomeUnReadCountEvent;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class ShopHomeFragment extends BaseMvpFragment<IShopHomeView, ShopHomePresenter> implements IShopHomeView, View.OnClickListener {

    private PtrRecyclerView rvList;
    private TextView tvShop;//我的小店
    private TextView tvTitle;//小店名字
    private TextView tvRight;//推广赚钱
    private TextView tvTip;
    private ShopHomeAdapter listAdapter;
    private FrameLayout flCover;

    /**
     * Replaced on every successful load and read later by the click handlers.
     */
    private String shopLink;
    private String tipLink;
    /**
     * Reset on every load according to whether the response carries share data. The adapter's
     * invite callback checks it, while shareInfo itself is replaced only when new share data
     * arrives.
     */
    private boolean canShare;
    private DialogShareFragment.ShareInfo shareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_home_fragment;
    }

    @Override
    protected void initView(View view) {
        initTitle(view);
        initRecyclerView(view);
        flCover = (FrameLayout) view.findViewById(R.id.fl_cover);
        // Stays hidden until a load decides whether the cover should appear.
        flCover.setVisibility(View.GONE);
        flCover.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so while the cover is visible it blocks the
                // views beneath it.
                return true;
            }
        });
    }

    /**
     * The single load entry point, used by both onResume and pull-down.
     */
    private void refreshData() {
        presenter.loadData();
    }

    private void initTitle(View view) {
        tvShop = (TextView) view.findViewById(R.id.tv_shop);
        tvShop.setOnClickListener(this);
        // Starts hidden; onLoadSuccess shows it only when the response has a shop link.
        tvShop.setVisibility(View.GONE);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("小店");
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setOnClickListener(this);
        // Starts hidden; it appears only once a response carries an instruction link.
        tvTip.setVisibility(View.GONE);
    }

    private void initRecyclerView(View view) {
        rvList = (PtrRecyclerView) view.findViewById(R.id.rv_list);
        // Pull-down only, which is why onPullUp below is empty.
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {

            }
        });
        listAdapter = new ShopHomeAdapter(getActivity());
        rvList.setAdapter(listAdapter);
        listAdapter.setOnClickChildListener(new ShopHomeAdapter.OnClickChildListener() {
            @Override
            public void onClickShare() {
                // Ignores the tap when the latest response had no share data.
                if (canShare) {
                    DialogShareFragment.showInConfig(getFragmentManager(), shareInfo,"拓展");
                }
            }
        });
    }

    @Override
    public ShopHomePresenter createPresenter() {
        return new ShopHomePresenter();
    }

    @Override
    public void onLoadSuccess(ShopHomeBean response, boolean isRefresh) {
        // Stops the refresh indicator before anything else, whether or not the response has
        // content.
        rvList.refreshComplete();
        // A null response empties the list through setDatas.
        listAdapter.setDatas(response);
        // With a null response the sum stays 0, and 0 is still posted at the end.
        int unReadCount = 0;
        if (response != null) {
            shopLink = response.getShopLink();
            tvTitle.setText(response.getShopName());
            tipLink = response.getInstructionLink();
            if (response.getShare() != null) {
                shareInfo = response.getShare();
                canShare = true;
            } else {
                canShare = false;
            }
            tvShop.setVisibility(TextUtils.isEmpty(shopLink) ? View.GONE : View.VISIBLE);
            if (response.getModules() != null) {
                for (ShopHomeBean.ModulesBean modulesBean : response.getModules()) {
                    // Sums the raw badges, so badges of 3 and 12 give 15 here even though the
                    // icons show "3" and "9+".
                    unReadCount = unReadCount + modulesBean.getBadge();
                }
            }
            tvTip.setVisibility(TextUtils.isEmpty(tipLink) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(tipLink)) {
                flCover.setVisibility(View.GONE);
            } else {
                // A stored 0 means the tip has not been tapped yet. Tapping the tip writes 1,
                // after which loads no longer show the cover.
                if (Preferences.getInt("new_media_cover_key") == 0) {
                    flCover.setVisibility(View.VISIBLE);
                }
            }

            if (response.getConfig() != null) {
                // Maps the range code: "1" becomes partial, "2" becomes all, and anything else,
                // including null, becomes none. When config is absent, the previous global value
                // stays.
                if (TextUtils.equals(response.getConfig().getDistributionItemRange(), "1")) {
                    MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_PART;
                } else if (TextUtils.equals(response.getConfig().getDistributionItemRange(), "2")) {
                    MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_ALL;
                } else {
                    MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_NULL;
                }
                Log.d("Config","supportDistributionRange="+MyApplication.supportDistributionRange);
            }
        }

        // Posted after every successful callback so other screens can update their unread badge.
        EventBus.getDefault().post(new ShopHomeUnReadCountEvent(unReadCount));
    }

    @Override
    public void onError(int errorCode, String message) {
        // Only stops the refresh; the list keeps the rows from the last successful load.
        rvList.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shop) {
            UriDispatcherUtil.jump(getActivity(), shopLink);
        } else if (v.getId() == R.id.tv_right) {
            DialogShareFragment.showInConfig(getFragmentManager(), shareInfo,"推广");
        } else if (v.getId() == R.id.tv_tip) {
            UriDispatcherUtil.jump(getActivity(), tipLink);
            // Storing 1 stops later onLoadSuccess calls from showing the cover again.
            Preferences.putInt("new_media_cover_key", 1);
            flCover.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so statistics and badges are current after
        // visiting a linked page.
        refreshData();
    }
}
