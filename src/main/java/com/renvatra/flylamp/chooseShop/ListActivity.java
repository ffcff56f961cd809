/*
 * Shows a searchable, pull-to-refresh list of shops and hands the user's pick to other screens
 * through an EventBus ChooseShopEvent before closing. On creation it reads the shopId and from
 * query parameters and lets the presenter pick its endpoint from the from value. It then wires the
 * search box, the list and the clear button, and starts a location request behind a progress
 * indicator. The first location result, success or failure, triggers the first load, so that query
 * carries coordinates when a fix is available. Later searches and pull-downs reload page one
 * through refreshData, pull-ups ask the presenter for the next page until it reports the end, and
 * results come back through onLoadSuccess and onError.
 */
package com.renvatra.flylamp.chooseShop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.ChooseShopEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.AMapLocationBean;
import com.jalrodex.common.util.AMapLocationUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.common.widget.SearchEditView;

import org.greenrobot.eventbus.EventBus;

public class ListActivity extends BaseMvpActivity<IListView, ListPresenter> implements IListView {

    private ListActivity context;

    private PtrRecyclerView rvList;
    private SearchEditView searchEditView;
    /**
     * Search text sent with each refresh; it follows every text change, but only a search tap or a
     * pull-down reloads, and clearing empties it without reloading.
     */
    private String keyword;

    /**
     * Shop id from the launching query, passed on every load; the presenter leaves it out when
     * empty.
     */
    private String shopId;
    /**
     * Coordinates as strings from the last location fix; they stay null until a fix arrives, and
     * the presenter leaves null or empty values out of the request.
     */
    private String latitude;
    private String longitude;
    private AMapLocationUtils aMapLocationUtils;
    /**
     * Guards the first load: whichever location callback comes first clears it and loads, so later
     * location updates only refresh the stored coordinates.
     */
    private boolean isFirstTimeLocate = true;

    private ListAdapter listAdapter;
    private LinearLayout llCurShop;
    private TextView tvCurShop;
    private ImageView ivClearShop;

    @Override
    protected int getLayoutId() {
        return R.layout.choose_shop_activity_list;
    }

    @NonNull
    @Override
    public ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        shopId = getQueryParameter("shopId");
        // Runs before any load can start, so the presenter's url is set before the first location
        // callback leads to refreshData.
        setUrl();
        initTitle();
        initRecyclerView();
        initView();
        initLocation();
    }

    private void setUrl() {
        presenter.setUrl(getQueryParameter("from"));
    }

    private void initTitle() {
        setTitle("选择店铺");
        //初始化头部搜索框
        searchEditView = new SearchEditView();
        searchEditView.initView(findViewById(R.id.ll_search_edit));
        searchEditView.initEditListener();
        searchEditView.setEditSearchHint("店铺名称");
        searchEditView.setOnCallbackListener(new SearchEditView.OnCallbackListener() {
            @Override
            public void onClickClear() {
                keyword = "";
            }

            @Override
            public void onClickSearch(String text) {
                keyword = text;
                refreshData();
            }

            @Override
            public void afterTextChanged(String text) {
                keyword = text;
            }
        });
    }

    private void initRecyclerView() {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // When the presenter reports the end no request is made, so refreshComplete is
                // called here directly, since no onLoadSuccess or onError will arrive to end the
                // pull-up.
                if (!presenter.isEnd()) {
                    presenter.loadMore();
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new ListAdapter(this);
        rvList.setAdapter(listAdapter);
        listAdapter.setOnClickChildListener(new ListAdapter.OnClickChildListener() {
            @Override
            public void onClickItem(String shopId, String name) {
                // The chosen shop is returned only through this event, to whichever screen
                // subscribes to ChooseShopEvent, not as an activity result.
                EventBus.getDefault().post(new ChooseShopEvent(shopId, name));
                finish();
            }
        });
    }

    private void initView() {
        llCurShop = findViewById(R.id.ll_cur_shop);
        llCurShop.setVisibility(View.GONE);
        tvCurShop = findViewById(R.id.tv_cur_shop);
        ivClearShop = findViewById(R.id.iv_clear_shop);
        ivClearShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id and name tell the subscriber that the current shop choice is
                // cleared.
                EventBus.getDefault().post(new ChooseShopEvent("", ""));
                finish();
            }
        });
    }

    private void refreshData() {
        // Always asks for page one; the presenter delivers the result with isRefresh true, which
        // replaces the list.
        presenter.load(keyword, shopId, latitude, longitude);
    }

    private void initLocation() {
        aMapLocationUtils = new AMapLocationUtils(context);
        aMapLocationUtils.initAMapLocation();
        aMapLocationUtils.requestLocation();
        showProgress();
        aMapLocationUtils.setOnAMapLocationChangeListener(new AMapLocationUtils.OnAMapLocationChangeListener() {
            @Override
            public void onAMapLocateSuc(AMapLocationBean bean) {
                hideProgress();
                // Coordinates become strings by concatenation, for example a latitude of 30.25
                // becomes "30.25".
                latitude = bean.getLatitude() + "";
                longitude = bean.getLongitude() + "";
                if (isFirstTimeLocate) {
                    isFirstTimeLocate = false;
                    refreshData();
                }
            }

            @Override
            public void onAMapLocateFail(int errorCode, String errorInfo) {
                hideProgress();
                // On failure the coordinates stay as they were, null on the first attempt, so the
                // first load goes out without location.
                XMToast.showShortToast(errorInfo);
                if (isFirstTimeLocate) {
                    isFirstTimeLocate = false;
                    refreshData();
                }
            }
        });
    }

    @Override
    public void onLoadSuccess(Bean bean, boolean isRefresh) {
        // The indicator is stopped for both first pages and later pages before the list changes.
        rvList.refreshComplete();
        // The current-shop banner is hidden first and shown again only on a refresh whose response
        // carries shopInfo, so a load-more page leaves it hidden.
        llCurShop.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter.setDataList(bean);
            if(bean != null  &&  bean.getShopInfo() != null){
                llCurShop.setVisibility(View.VISIBLE);
                tvCurShop.setText(bean.getShopInfo().getName());
            }
            // The clear button shows only when a response exists and its isShowClean is true; a
            // null response hides it.
            ivClearShop.setVisibility(bean == null || !bean.isShowClean() ? View.GONE : View.VISIBLE);
        } else {
            // Later pages are appended; the adapter ignores null or empty pages.
            listAdapter.addDataList(bean);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the refresh indicator; the list keeps its previous rows and no message
        // is shown here.
        rvList.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        // Releases the search box's watcher and stops and destroys the locator before the base
        // teardown.
        searchEditView.releaseTextWatcher();

        aMapLocationUtils.stopLocation();
        aMapLocationUtils.destroyLocation();
        super.onDestroy();
    }
}
