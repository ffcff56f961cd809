/*
 * Lists group-buy activities and lets members start a group from one, with a presenter fetching
 * data and answering through the view callbacks. On creation it builds the title bar and list,
 * registers on the event bus and starts a location request. The first location callback, whether
 * success or failure, triggers the initial load, so the first page carries coordinates only when a
 * fix arrived. Pull-down reloads page one with the current coordinates and shop id, and pull-up
 * asks for further pages until the presenter reports the end. A received ChooseShopEvent replaces
 * the shop id and reloads.
 */
package com.renvatra.flylamp.groupBuying.items;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.CheckVipUtil;
import com.renvatra.flylamp.util.event.ChooseShopEvent;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.AMapLocationBean;
import com.jalrodex.common.util.AMapLocationUtils;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.common.widget.SearchEditView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupItemsActivity extends BaseMvpActivity<IGroupItemsView, GroupItemsPresenter> implements
        IGroupItemsView {
    /**
     * Starts empty, so the first load sends no shop filter. It is later replaced by the shop id in
     * a refresh response or by a ChooseShopEvent, and it is appended to the shop-chooser and
     * search links.
     */
    private String shopId = "";
    /**
     * Held so the anonymous listeners below can pass this screen as the context for jumps and
     * dialogs.
     */
    private GroupItemsActivity activity;
    private PtrRecyclerView rvList;
    private GroupItemsAdapter listAdapter;
    private TextView tvRight;
    private SearchEditView searchEditView;
    private AMapLocationUtils aMapLocationUtils;
    /**
     * Guards the initial load so that only the first location callback calls refreshData; later
     * fixes only update the stored coordinates.
     */
    private boolean isFirstTimeLocate = true;
    /**
     * Stays null until a successful fix. The presenter sends coordinates only when latitude is
     * non-empty, so a failed first fix loads without location.
     */
    private String latitude;
    private String longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.groupbuying_activity_items;
    }

    @NonNull
    @Override
    public GroupItemsPresenter createPresenter() {
        return new GroupItemsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initTitle and initRecyclerView because the listeners they build use it.
        activity=this;
        initTitle();
        initRecyclerView();
        // Registration is needed for onEvent to receive ChooseShopEvent and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initLocation();
    }

    private void initTitle() {
        setTitle("拼团");
        titleBar.setRightImage(R.drawable.groupbuying_ic_search);
        titleBar.setRightText("选择店铺");
        // The right button opens the shop chooser with the current shopId in the link.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity,"flylamp://chooseShop?from=groupBuying&shopId="+shopId);
            }
        });

        tvRight = (TextView) findViewById(R.id.tv_right);
        // Hidden until a refresh response reports isSelectShop.
        tvRight.setVisibility(View.GONE);

        searchEditView = new SearchEditView();
        searchEditView.initView(findViewById(R.id.ll_search_edit));
        // The search box only acts as a button here: tapping it opens the search screen scoped to
        // the current shopId.
        searchEditView.setClickSearch("活动名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity, "flylamp://groupItemsSearch?shopId="+shopId);
            }
        });
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // BOTH enables pull-down refresh and pull-up paging, which are handled by the listener
        // below.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the last page, pull-up requests nothing more and
                // only ends the pull.
                if(!presenter.isEnd()){
                    presenter.loadDataMore();
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new GroupItemsAdapter(this);
        listAdapter.setOnClickChildListener(new GroupItemsAdapter.OnClickChildListener() {
            @Override
            public void onClickGroupBuy(final String activityId) {
                // Progress stays up until the VIP check answers, and each callback hides it.
                showProgress();
                CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
                    @Override
                    public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean resultBean) {
                        hideProgress();

                        // Only members get the confirmation; others see the buy-VIP dialog, and no
                        // group is created.
                        if (resultBean.isVip()) {
                            final CommonAlertDialog dialog = new CommonAlertDialog(activity);
                            dialog.setTitle("提示");
                            dialog.setMessage("确认发起拼团？");
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    //保存
                                    Preferences.putInt("group_buy_tip_status_key", 1);
                                    // The outcome arrives later in onCreateGroupSuc or onError.
                                    presenter.createGroup(activityId);
                                }
                            });
                            dialog.show();
                        } else {
                            CheckVipUtil.showBuyVipDialog(activity);
                        }
                    }

                    @Override
                    public void onCheckVipFail(int code, String message) {
                        // A failed membership check only hides progress; no message is shown and
                        // no group is created.
                        hideProgress();
                    }
                });

            }
        });
        rvList.setAdapter(listAdapter);
    }

    /**
     * Always loads page one; latitude and longitude may still be null if no fix has arrived.
     */
    private void refreshData() {
        presenter.loadData(latitude,longitude,shopId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // aMapLocationUtils is created in onCreate through initLocation, so it is set here;
        // location updates are stopped before the helper is destroyed.
        aMapLocationUtils.stopLocation();
        aMapLocationUtils.destroyLocation();
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(GroupItemsBean response,boolean isRefresh) {
        // Ends the pull indicator for both refresh and paging before the data is applied.
        rvList.refreshComplete();
        // A refresh replaces the list and adopts the server's shop id, so later pulls and links
        // use it. For example, a first load with shopId "" followed by a response naming a shop
        // makes every later refresh send that shop's id.
        if(isRefresh){
            listAdapter.setDatas(response);
            if (response != null) {
                shopId = response.getShopId();
                tvRight.setVisibility(response.isSelectShop() ? View.VISIBLE :
                        View.GONE);
            }
        }else{
            // Paging appends; the adapter ignores a null response here.
            listAdapter.addDatas(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Also receives createGroup failures; it only ends any pull in progress and shows no
        // message.
        rvList.refreshComplete();
    }

    @Override
    public void onCreateGroupSuc(GroupCreateResultBean response) {
        // No dialog opens when the response or its share info is missing.
        if(response != null && response.getShareInfo() != null){
            DialogShareFragment.showInConfig(getSupportFragmentManager(),response.getShareInfo(),"邀请好友拼团");
        }
    }

    private void initLocation() {
        aMapLocationUtils = new AMapLocationUtils(this);
        aMapLocationUtils.initAMapLocation();
        aMapLocationUtils.requestLocation();
        // Progress stays up until either location callback hides it.
        showProgress();
        aMapLocationUtils.setOnAMapLocationChangeListener(new AMapLocationUtils
                .OnAMapLocationChangeListener() {
            @Override
            public void onAMapLocateSuc(AMapLocationBean locationBean) {
                hideProgress();
                // Coordinates are kept as strings by concatenation, so a latitude of 31.23 becomes
                // "31.23".
                latitude = locationBean.getLatitude() + "";
                longitude = locationBean.getLongitude() + "";
                if (isFirstTimeLocate) {
                    isFirstTimeLocate = false;
                    refreshData();
                }
            }

            @Override
            public void onAMapLocateFail(int errorCode, String errorInfo) {
                hideProgress();
                // A failure shows the error text, yet the first callback still loads once, without
                // coordinates unless an earlier fix stored them.
                XMToast.showShortToast(errorInfo);
                if (isFirstTimeLocate) {
                    isFirstTimeLocate = false;
                    refreshData();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ChooseShopEvent event){
        // Null events are ignored. Any other event sets shopId, even to an empty value, and
        // reloads page one.
        if(event != null){
            shopId = event.shopId;
            refreshData();
        }
    }
}
