/*
 * Lists the shops the user can switch to and moves the session to the chosen one. The presenter
 * loads pages into SwitchShopAdapter: pull-down reloads the first page, and pull-up fetches the
 * next page until the presenter reports the end. Tapping an unselected shop builds a confirmation
 * dialog whose confirm button asks the presenter to select that shop. On success, the new
 * credentials and shop are stored in UserConfig and HttpConnection, and the app restarts at its
 * main screen.
 */
package com.renvatra.flylamp.mine.switchShop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class SwitchShopActivity extends BaseMvpActivity<ISwitchShopView, SwitchShopPresenter> implements ISwitchShopView {

    private PtrRecyclerView ptrList;
    private SwitchShopAdapter adapter;
    /**
     * Row height in pixels, computed with the same formula SwitchShopAdapter uses, so the list can
     * be sized to exactly its rows.
     */
    private int itemHeight;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = ScreenUtils.instance(this).getScreenHeight();
        // Screen height minus a 44dp bar and the navigation bar, split into 4.75 rows. With a
        // 1920px screen, 132px for 44dp and a 144px navigation bar, (1920-132-144)/4.75 = 346.1,
        // truncated to 346.
        itemHeight = (int) ((screenHeight - ScreenUtils.dp2px(44) - getNavigationBarHeight()) / 4.75);
        setTitle("切换店主");
        initView();
        refreshData();
    }

    private int getNavigationBarHeight() {
        // Looks up the platform's own navigation_bar_height dimension by name.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resourceId);
        Log.d("navigation bar", "Navi height:" + height);
        return height;
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initView() {
        ptrList = findViewById(R.id.ptr_list);
        ptrList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchShopAdapter(this, new SwitchShopAdapter.OnClickItemListener() {
            @Override
            public void onItemClicked(String shopId, String name) {
                showDialog(shopId,name);
            }
        });
        ptrList.setMode(PtrRecyclerView.Mode.BOTH);
        ptrList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Past the last page, only the pull indicator is stopped.
                if(!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    ptrList.refreshComplete();
                }
            }
        });
        ptrList.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity_switch_shop;
    }

    @NonNull
    @Override
    public SwitchShopPresenter createPresenter() {
        return new SwitchShopPresenter();
    }

    @Override
    public void onLoadSuccess(SwitchShopBean response, boolean isRefresh) {
        // Stops the pull indicator whether or not data arrived.
        ptrList.refreshComplete();
        if (response != null) {
            if (isRefresh) {
                adapter.setData(response);
                if (response.getList() != null ){
                    // With fewer than five shops, the list shrinks to fit them (for example 3 rows
                    // x 346 = 1038px) and pulling is turned off. Five or more shops restore both
                    // pull directions.
                    if (response.getList().size() < 5) {
                        ptrList.getLayoutParams().height = itemHeight * response.getList().size();
                        ptrList.setMode(PtrRecyclerView.Mode.NONE);
                    } else {
                        ptrList.setMode(PtrRecyclerView.Mode.BOTH);
                    }

                }
            } else {
                // Pages after the first are appended instead of replacing the list.
                adapter.addData(response);
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Only the pull indicator is reset; the list keeps what it already showed.
        ptrList.refreshComplete();
    }

    /**
     * The shop name goes into the prompt, and the shop id reaches the presenter only through the
     * confirm button.
     */
    public void showDialog(String shopId ,String name) {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setMessage("确认选择 "+name+"?");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                presenter.selectShop(shopId);
            }
        });

    }

    @Override
    public void onSelectShopSuc(ShopSelectedResultBean response) {
        // Each value is written both to UserConfig and to the shared HttpConnection instance.
        UserConfig.setUserInfo(response.getUserId(),response.getSign());
        HttpConnection.getInstance().setSign(response.getSign());

        UserConfig.setPlatform(response.getShopId(),response.getPlatformId());
        HttpConnection.getInstance().set_shopId(response.getShopId());
        HttpConnection.getInstance().set_platformId(response.getPlatformId());

        // 选择店主之后要返回首页
        EventBus.getDefault().post(new LoginEvent(new LoginBean()));

        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://main"));
        // CLEAR_TASK together with NEW_TASK discards the current back stack, so the main screen
        // starts a fresh task and Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }
}
