/*
 * Drives the screen for putting an item on sale or editing it, chosen by the type query parameter.
 * It loads the item through the presenter and shows it with OnSaleSettingPRVAdapter. The loaded
 * bean is the single holder of group ids, prices and profits: the adapter's price fields, the bulk
 * profit dialog and the group event from EventBus all write into it. On submit, the sku prices are
 * collected from that bean and sent to the on-sale or save request; success posts a refresh event
 * and closes the screen. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.renvatra.flylamp.market.onsalesettings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.ToastUtils;
import com.renvatra.flylamp.util.event.RefreshGoodsItemChangeEvent;
import com.renvatra.flylamp.util.event.SettingGroupIdEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnSaleSettingsActivity extends BaseMvpActivity<IOnSaleSettingsView, OnSaleSettingsPresenter>
        implements IOnSaleSettingsView, View.OnClickListener {

    private PtrRecyclerView ptrList;
    private OnSaleSettingPRVAdapter adapter;
    private LinearLayout llBottom;
    private TextView tvProfitsSetting;
    private TextView tvOnSale;
    private String itemId;
    /**
     * The last loaded data, shared with the adapter. Edits in the list change this same object.
     */
    private OnSaleSettingsBean bean;
    /**
     * Groups chosen on the group setting screen. It stays null until a SettingGroupIdEvent
     * arrives.
     */
    private List<String> groupIds;
    private List<SkuBean> skus;
    private int type;
    /**
     * Value of the type query parameter for edit mode. Any other value means putting on sale,
     * including the default 0 when the parameter is absent.
     */
    static final int TYPE_EDIT = 1;//编辑


    @Override
    protected int getLayoutId() {
        return R.layout.customer_market_activity_onsale_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both query parameters are optional, and an absent type leaves type at 0.
        if (!TextUtils.isEmpty(getQueryParameter("itemId"))) {
            itemId = getQueryParameter("itemId");
        }
        if (!TextUtils.isEmpty(getQueryParameter("type"))) {
            type = Integer.valueOf(getQueryParameter("type"));//0上架，1编辑
        }
        // Registered before initViews starts loading; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        setTitle("上架");
        if (type == TYPE_EDIT)
            setTitle("编辑");
        ptrList = findViewById(R.id.prv_list);
        adapter = new OnSaleSettingPRVAdapter(this, type);
        adapter.setOnEventSendListener(new OnSaleSettingPRVAdapter.OnEventSendListener() {
            @Override
            public void onEventSend() {
                //跳转到 分组设置
                if (groupIds != null && groupIds.size() > 0) {
                    String groupIdsJson = new Gson().toJson(groupIds);
                    UriDispatcher.getInstance().dispatch(OnSaleSettingsActivity.this, "flylamp://marketCategorySetting?groupIdsJson=" + groupIdsJson);
                } else {
                    String link = "flylamp://marketCategorySetting";
                    if (!TextUtils.isEmpty(itemId) && type == TYPE_EDIT) {
                        link = link + "?itemId=" + itemId;
                    }
                    UriDispatcher.getInstance().dispatch(OnSaleSettingsActivity.this, link);
                }
            }
        });
        ptrList.setLayoutManager(new LinearLayoutManager(this));
        ptrList.setAdapter(adapter);
        ptrList.setMode(PtrRecyclerView.Mode.NONE);
        ptrList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Reloads with the same request the screen started with.
                if (type == TYPE_EDIT) {
                    presenter.requestEditData(itemId);
                } else {
                    presenter.requestData(itemId);
                }
            }

            @Override
            public void onPullUp() {

            }
        });
        llBottom = findViewById(R.id.ll_bottom);
        // Hidden until data arrives, so the submit and profit buttons can't be used before bean is
        // set.
        llBottom.setVisibility(View.GONE);
        tvProfitsSetting = findViewById(R.id.tv_profits_setting);
        tvProfitsSetting.setOnClickListener(this);
        tvOnSale = findViewById(R.id.tv_onsale);
        if (type == TYPE_EDIT) {
            tvOnSale.setText("保存");
        }
        tvOnSale.setOnClickListener(this);
        if (type == TYPE_EDIT) {
            presenter.requestEditData(itemId);
        } else {
            presenter.requestData(itemId);
        }
    }

    @NonNull
    @Override
    public OnSaleSettingsPresenter createPresenter() {
        return new OnSaleSettingsPresenter();
    }

    @Override
    public void onLoadSuccess(OnSaleSettingsBean bean, boolean isRefresh) {
        ptrList.refreshComplete();
        this.bean = bean;
        if (bean != null) {
            llBottom.setVisibility(View.VISIBLE);
            // Replaces the id from the query with the one the server returns, and the submit
            // requests then use it.
            itemId = bean.getItemInfo().getItemId();
            adapter.setData(this.bean);
        }
    }

    @Override
    public void onError(int code, String message) {
        ptrList.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingGroupIdEvent event) {
        groupIds = event.groupIds;
        String groupName = event.groupName;
        // Writes the choice into the bean, so the header shows the group name in place of the
        // group count.
        bean.getItemInfo().setGoodsType(groupName);
        bean.setGroupIds(groupIds);
        adapter.setData(bean);
    }

    @Override
    public void onClick(View v) {
        //获取最新的 skus
        switch (v.getId()) {
            case R.id.tv_onsale:
                // Null when there is no sku or any sku has an empty sale price. A zero price
                // counts as set.
                skus = getSaveSkus();
                if (skus == null) {
                    ToastUtils.show("请检查是否设置零售价");
                    return;
                }
                // Needs an item id, from either the query or the last load; without one the tap
                // does nothing.
                if (!TextUtils.isEmpty(itemId) && skus != null) {
                    if (type == TYPE_EDIT) {
                        //编辑页面，单独提交到保存接口
                        goSave();
                    } else {
                        // groupIds is null here when no group was chosen during this visit.
                        presenter.requestOnSale(itemId, groupIds, skus);
                    }
                }
                break;
            case R.id.tv_profits_setting:
                final ProfitsSettingAlertDialog alertDialog = new ProfitsSettingAlertDialog(this);
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取外部输入数值
                        String etString = alertDialog.getEditTextString();
                        double profits;
                        try {
                            // trim lets spaces around the number through.
                            profits = Double.parseDouble(etString.trim());
                        } catch (NumberFormatException e) {
                            // An empty or unfinished entry ("" or ".") sets nothing; the dialog stays.
                            return;
                        }
                        //进行计算赋值
                        List<OnSaleSettingsBean.SkusBean.ListBean> beans = bean.getSkus().getList();
                        double ratio = bean.getSkus().getRatio();
                        for (OnSaleSettingsBean.SkusBean.ListBean listBean : beans) {
                            // Every sku gets the typed profit string as it stands. Its sale price
                            // is derived as profit / ratio rounded up to two decimals, so 1 / 0.3
                            // = 3.333… gives "3.34".
                            listBean.setProfit(etString);//这里是显示的收益金额
                            // A zero profit sets the price to "0.0" directly, without dividing.
                            if (profits == 0) {
                                listBean.setSalePrice(String.valueOf(0.0));//零售价设置为0
                            } else {
                                BigDecimal bd = new BigDecimal(profits / ratio);//这里是设置的零售价
                                listBean.setSalePrice(bd.setScale(2, RoundingMode.UP).toString());
                            }
                        }
                        // Rebinding recomputes the shown profit from the new price, so 3.34 × 0.3
                        // shows "1.0" rather than the typed "1".
                        adapter.setData(bean);
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }

    private void goSave() {
        presenter.requestSaveSale(itemId, groupIds, skus);
    }

    /**
     * Builds the submit payload in list order. It returns null, not an empty list, when bean, skus
     * or the list is missing or empty. It also returns null at the first sku without a price.
     */
    private List<SkuBean> getSaveSkus() {
        List<SkuBean> skuList = new ArrayList<>();
        if (bean != null && bean.getSkus() != null) {
            if (bean.getSkus().getList() != null && bean.getSkus().getList().size() > 0) {
                for (OnSaleSettingsBean.SkusBean.ListBean itemBean : bean.getSkus().getList()) {
                    if (TextUtils.isEmpty(itemBean.getSalePrice())){
                        return null;
                    }
                    SkuBean skuBean = new SkuBean(itemBean.getSkuId(), itemBean.getSalePrice());
                    skuList.add(skuBean);
                }
                return skuList;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * One sku's id and sale price, as passed to the on-sale and save requests.
     */
    class SkuBean {
        private String skuId;
        private String price;

        public SkuBean(String skuId, String price) {
            this.skuId = skuId;
            this.price = price;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    @Override
    public void onSaleSuc() {
        //上架成功后，要发送回标记给布局，并且退出
        EventBus.getDefault().post(new RefreshGoodsItemChangeEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
