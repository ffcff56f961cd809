/*
 * Lists the shops for the phone query parameter in a pull-to-refresh list and, when one is tapped,
 * asks PlatformPresenter to select it for that phone. Opening the screen or pulling down loads the
 * first page. Pulling up loads the next page until the presenter reports isEnd. A successful
 * selection stores the returned userId, sign, shopId and platformId in UserConfig and
 * HttpConnection, posts a LoginEvent and starts the main screen in a fresh task.
 */
package com.renvatra.flylamp.login.platform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flylamp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录后选择店铺：列出链接参数 phone 名下的店铺（分页），点选一个店铺后保存会话并进入首页
 */
public class PlatformActivity extends BaseMvpActivity<IPlatformView, PlatformPresenter> implements IPlatformView {

    private PtrRecyclerView ptrList;
    private PlatformAdapter adapter;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_platform;
    }

    @NonNull
    @Override
    public PlatformPresenter createPresenter() {
        return new PlatformPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择店铺");
        // phone is read once here, and every page load and shop selection later uses this same
        // value.
        phone = getQueryParameter("phone");
        ptrList = findViewById(R.id.ptr_list);
        ptrList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlatformAdapter(this, new PlatformAdapter.OnClickItemListener() {
            @Override
            public void onItemClicked(String shopId, String shopName) {
                // Only the shopId is sent with the phone. The shopName handed over by the adapter
                // is not used.
                presenter.selectShop(shopId, phone);
            }
        });
        ptrList.setAdapter(adapter);
        // BOTH turns on both gestures, so pull-down refresh and pull-up paging each reach their
        // callback below.
        ptrList.setMode(PtrRecyclerView.Mode.BOTH);
        ptrList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.loadData(phone);
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    // When there is nothing more to load, refreshComplete still runs, so the
                    // pull-up gesture is ended even though no request is made.
                    ptrList.refreshComplete();
                }
            }
        });
        presenter.loadData(phone);
    }

    @Override
    public void onLoadSuccess(PlatformBean response, boolean isRefresh) {
        // The indicator is ended before the null check, so an empty answer still stops it.
        // isRefresh then chooses between replacing the adapter's data and appending a page.
        ptrList.refreshComplete();
        if (response == null) {
            return;
        }
        if (isRefresh) {
            adapter.setData(response);
        } else {
            adapter.addData(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // An error only ends the indicator, and the list keeps the rows it already had.
        ptrList.refreshComplete();
    }

    @Override
    public void onSelectShopSuc(ShopSelectedResultBean response) {
        // Same as switching shops: the new session and shop go into UserConfig and HttpConnection,
        // then the main tabs open as a fresh task.
        UserConfig.setUserInfo(response.getUserId(), response.getSign());
        HttpConnection.getInstance().setSign(response.getSign());
        UserConfig.setPlatform(response.getShopId(), response.getPlatformId());
        HttpConnection.getInstance().set_shopId(response.getShopId());
        HttpConnection.getInstance().set_platformId(response.getPlatformId());
        EventBus.getDefault().post(new LoginEvent(new LoginBean()));

        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://main"));
        // CLEAR_TASK together with NEW_TASK empties the existing task before the main screen
        // starts, so Back does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
