/*
 * Hosts the platform shop screen: it reads an optional platformId, then asks PlatformShopPresenter
 * for the shop data on every resume and on each pull-down. A successful response is handed to
 * PlatformShopAdapter. It also sets the title, the share info used by the adapter's invite entry,
 * a global distribution setting in MyApplication, and an unread total posted over EventBus.
 * canShare and shareInfo are the state shared between the load callback and the share click.
 */
package com.renvatra.flylamp.platform.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.ShopHomeUnReadCountEvent;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class PlatformShopActivity extends BaseMvpActivity<IPlatformShopView, PlatformShopPresenter> implements IPlatformShopView {
    private PtrRecyclerView rvList;
    private PlatformShopAdapter listAdapter;

    private boolean canShare;
    private DialogShareFragment.ShareInfo shareInfo;

    private String platformId;
    @Override
    protected int getLayoutId() {
        return R.layout.platform_activity_shop;
    }

    @NonNull
    @Override
    public PlatformShopPresenter createPresenter() {
        return new PlatformShopPresenter();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // When present, the "platformId" query parameter is stored on the shared HttpConnection
        // before the first load in onResume. An absent or empty value leaves whatever id was set
        // before.
        platformId = getQueryParameter("platformId");
        if (!TextUtils.isEmpty(platformId)) {
            HttpConnection.getInstance().set_platformId(platformId);
        }
        setTitle("平台");
        initRecyclerView();
    }


    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // Only pull-down refresh is enabled, so onPullUp is left empty.
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
            }
        });

        listAdapter = new PlatformShopAdapter(this);
        rvList.setAdapter(listAdapter);
        listAdapter.setOnClickChildListener(new PlatformShopAdapter.OnClickChildListener() {
            @Override
            public void onClickShare() {
                // canShare stays false until a load returns share info, so taps before that do
                // nothing.
                if (canShare) {
                    DialogShareFragment.showInConfig(getSupportFragmentManager(), shareInfo, "拓展");
                }
            }
        });
    }

    private void refreshData() {
        presenter.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first display and every return to the screen.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoadSuccess(PlatformShopBean response, boolean isRefresh) {
        int unReadCount = 0;

        rvList.refreshComplete();
        // Called even with a null response; the adapter then clears the list, and the title, share
        // state and distribution setting stay as they were.
        listAdapter.setDatas(response);
        if (response != null) {
            setTitle(response.getShopName());
            if (response.getShare() != null) {
                shareInfo = response.getShare();
                canShare = true;
            } else {
                canShare = false;
            }
            //计算未读数
            if (response.getModules() != null) {
                // Sums every module's badge, e.g. badges 2, 0 and 5 give 7; the total is posted
                // below even when the response is null, as 0.
                for (PlatformShopBean.ModulesBean modulesBean : response.getModules()) {
                    unReadCount += modulesBean.getBadge();
                }
            }
            // 平台是否支持组合分销 "0"代表不需要判断商品类型 1代表只支持组合分销 2代表只支持单品分销
            if (response.getConfig() != null) {
                // Code "1" selects SUPPORT_DISTRIBUTION_PART, "2" selects
                // SUPPORT_DISTRIBUTION_ALL, and any other value, including "0" or null, selects
                // SUPPORT_DISTRIBUTION_NULL; a missing config leaves the previous global value
                // untouched.
                if (TextUtils.equals(response.getConfig().getDistributionItemRange(), "1")) {
                    MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_PART;
                } else if (TextUtils.equals(response.getConfig().getDistributionItemRange(), "2")) {
                    MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_ALL;
                } else {
                    MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_NULL;
                }
                Log.d("Config", "supportDistributionRange=" + MyApplication.supportDistributionRange);
            }
        }
        //发送未读数
        EventBus.getDefault().post(new ShopHomeUnReadCountEvent(unReadCount));
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the refresh animation; the list keeps the last loaded data and no message is
        // shown here.
        rvList.refreshComplete();

    }


}
