/*
 * Shows one tab of a goods list, filtered by the numeric sale status passed in the "status"
 * argument, and runs the per-item and batch actions on it. The first load waits for the first
 * location callback, and later loads are started by pull-down, by a RefreshGoodsItemChangeEvent or
 * by a ChooseShopEvent. Single-item actions come from a popup anchored on the tapped row, and
 * batch actions come from the edit bar, using the ids the adapter reports as checked. Both paths
 * go through one confirmation dialog to the presenter, and each success callback posts
 * RefreshGoodsItemChangeEvent, which reloads this fragment and any other registered subscriber.
 * onCreate must run before initView because the view setup reads intStatus and context.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.home.GoodsManageActivity;
import com.renvatra.flylamp.goodsManage.home.allgoods.GoodsManageItemFragment;
import com.renvatra.flylamp.util.CheckVipUtil;
import com.renvatra.flylamp.util.ToastUtils;
import com.renvatra.flylamp.util.event.ChooseShopEvent;
import com.renvatra.flylamp.util.event.RefreshGoodsItemChangeEvent;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.bean.AMapLocationBean;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.AMapLocationUtils;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP view: the presenter reports results through the IGoodsItemView callbacks below
 * (onLoadSuccess, onError, the four *Suc methods and onGetPopularizeinfoSuc), and all clicks are
 * routed through the single onClick.
 */
public class GoodsItemFragment extends BaseMvpFragment<IGoodsItemView, GoodsItemPresenter> implements IGoodsItemView, View.OnClickListener {

    private View view;
    private PtrRecyclerView prvItem;
    private GoodsItemAdapter adapter;
    /**
     * Kept as the raw argument text because the presenter requests take it as a string, while
     * intStatus holds the parsed copy used for comparisons with the SALE_STATUS constants.
     */
    private String status;
    private TextView tvAddgoods;
    private TextView tvBatchManage;
    private LinearLayout llBtnBottom;
    private LinearLayout llEditBottom;
    /**
     * Starts false and is only ever set to true in this class, by goBatchManage; the parent
     * switches the bar back through the public goSwitchBottom and setAdapterEdit.
     */
    private boolean isEditBottom;
    private ImageView ivSelect;
    private LinearLayout llSelectAll;
    private LinearLayout llEdit;
    private LinearLayout llUptotop;
    private LinearLayout llDelete;
    private LinearLayout llOffshelf;
    private GoodsManageItemFragment parentFragment;
    private int intStatus;
    private Context context;
    private PopupWindow itemPop;
    /**
     * Flipped by the select-all row, and reset to false on pull-down, load-more and every
     * RefreshGoodsItemChangeEvent.
     */
    private boolean isSelectAll;
    private LinearLayout llUpshelf;
    private FrameLayout flBottom;
    /**
     * The three values the parsed status argument is compared with; for example "3" parses to 3,
     * so that tab shows up-shelf buttons instead of off-shelf ones.
     */
    private final int SALE_STATUS_ONSALE = 1;//在售
    private final int SALE_STATUS_SALEOUT = 2;//售罄
    private final int SALE_STATUS_OFFSALE = 3;//下架

    /**
     * Passed to showDialog to choose which presenter request the positive button sends.
     */
    private final int FUNC_TYPE_STICK = 1;//置顶
    private final int FUNC_TYPE_DELETE = 2;//删除
    private final int FUNC_TYPE_UPSALE = 3;//上架
    private final int FUNC_TYPE_OFFSALE = 4;//下架


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsitem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument must be present and numeric, since Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        status = getArguments().getString("status");
        intStatus = Integer.parseInt(status);
        context = getActivity();
    }

    /**
     * Assigned only on a refresh load; pages appended by load-more go to the adapter but never
     * replace this reference, and every batch action passes it to getCheckItemIds.
     */
    private CategoryGoodsListBean bean;

    private AMapLocationUtils aMapLocationUtils;
    private String longitude;
    private String latitude;
    /**
     * Makes only the first location callback, success or failure, start the initial load; later
     * fixes just update latitude and longitude for the next refresh.
     */
    private boolean isFirstTimeLocate = true;
    /**
     * Empty until a load returns a shop id or a ChooseShopEvent supplies one, and sent with every
     * refresh request.
     */
    private String shopId = "";

    @Override
    protected void initView(View rootView) {
        // Registered here and unregistered in onDestroy, so both event handlers below stay active
        // for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        parentFragment = (GoodsManageItemFragment) getParentFragment();
        prvItem = (PtrRecyclerView) rootView.findViewById(R.id.prv_item);
        prvItem.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Only the header icon and flag are cleared, because the list is about to be
                // reloaded anyway.
                justEditSelectAllState(false);
                refreshData();

            }

            @Override
            public void onPullUp() {
                // When the presenter reports the last page, no request is sent and refreshComplete
                // just stops the loading indicator.
                if (!presenter.isEnd()) {
                    justEditSelectAllState(false);
                    // Unlike refreshData, this request passes only the status, not the location or
                    // shop id.
                    presenter.requestGoodsListMore(status);
                } else {
                    prvItem.refreshComplete();
                }

            }
        });
        prvItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsItemAdapter(context);
        adapter.setOnItemChckAndClickListener(new GoodsItemAdapter.OnItemChckAndClickListener() {
            @Override
            public void onClickPop(String itemId, View view) {
                showPop(view, intStatus, itemId);
            }

            @Override
            public void onSelectAll(boolean isSelectAllFlag) {
                // Only the icon follows the adapter here; the isSelectAll field is left unchanged,
                // so the next select-all tap flips it from its previous value.
                ivSelect.setImageResource(isSelectAllFlag ?
                        R.drawable.goodsmanage_ic_checked :
                        R.drawable.goodsmanage_ic_unchecked);
            }
        });
        prvItem.setAdapter(adapter);

        tvAddgoods = (TextView) rootView.findViewById(R.id.tv_addgoods);
        tvAddgoods.setOnClickListener(this);

        tvBatchManage = (TextView) rootView.findViewById(R.id.tv_batch_manage);
        tvBatchManage.setOnClickListener(this);

        llBtnBottom = (LinearLayout) rootView.findViewById(R.id.ll_btn_bottom);

        llEditBottom = (LinearLayout) rootView.findViewById(R.id.ll_edit_bottom);

        ivSelect = (ImageView) rootView.findViewById(R.id.iv_select);
        llSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        llSelectAll.setOnClickListener(this);
        llEdit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        llUptotop = (LinearLayout) rootView.findViewById(R.id.ll_uptotop);
        llUptotop.setOnClickListener(this);
        llDelete = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        llDelete.setOnClickListener(this);
        llOffshelf = (LinearLayout) rootView.findViewById(R.id.ll_offshelf);
        llOffshelf.setOnClickListener(this);
        // The off-sale list offers "up shelf" instead of "off shelf";
        // the two buttons are always opposite.
        llOffshelf.setVisibility(intStatus == SALE_STATUS_OFFSALE ? View.GONE : View.VISIBLE);
        llUpshelf = (LinearLayout) rootView.findViewById(R.id.ll_upshelf);
        llUpshelf.setOnClickListener(this);
        llUpshelf.setVisibility(intStatus == SALE_STATUS_OFFSALE ? View.VISIBLE : View.GONE);
        // On a fresh view isEditBottom is still false, so the normal add and batch buttons are
        // shown.
        goSwitchBottom(isEditBottom);



        flBottom = (FrameLayout) rootView.findViewById(R.id.fl_bottom);
        // With the ALL distribution range the whole bottom area, including add and batch-manage,
        // is hidden, and showPop hides the matching actions too.
        if (MyApplication.supportDistributionRange == MyApplication.SUPPORT_DISTRIBUTION_ALL)
            flBottom.setVisibility(View.GONE);


        // No list request is made here; the first load is started from the location callback.
        initLocation();
    }

    private void refreshData() {
        // If the first location attempt failed, latitude and longitude are still null when this
        // runs.
        presenter.requestGoodsList(status, latitude, longitude, shopId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addgoods:
                goAddGoods();
                break;
            case R.id.tv_batch_manage:
                goBatchManage();
                break;
            //编辑
            case R.id.ll_edit:
                // The edit-bar buttons pass null as itemId, which puts each handler into batch
                // mode.
                goEdit(null);
                break;
            case R.id.ll_delete:
                goDelete(null);
                break;
            case R.id.ll_offshelf:
                goOffSale(null);
                break;
            case R.id.ll_uptotop:
                goUptoTop(null);
                break;
            case R.id.ll_select_all:
                isSelectAll = !isSelectAll;
                goSelectAll(isSelectAll);
                break;
            case R.id.ll_upshelf:
                goUpSale(null);
                break;
        }
    }

    private void goAddGoods() {
        UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://cate");
    }


    private void goEdit(String itemId) {
        UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://marketSetting?itemId=" + itemId + "&type=1");
    }

    /**
     * An empty itemId means batch mode: the checked ids come from the adapter, and if none are
     * checked a toast is shown and no dialog opens. Otherwise the single id is wrapped in a
     * one-element list, so both paths serialize a JSON array, for example ids a and b give
     * ["a","b"] and a single 42 gives ["42"]. goDelete, goOffSale and goUpSale follow the same
     * steps.
     */
    private void goUptoTop(String itemId) {
        String items;
        //如果是批量置顶，itemId为空
        if (TextUtils.isEmpty(itemId)) {
            List<String> itemIds = adapter.getCheckItemIds(bean);
            int size = itemIds.size();
            //没有选择
            if (size == 0) {
                ToastUtils.show("请选择要置顶的商品...");
                return;
            } else {//批量置顶
                items = new Gson().toJson(itemIds);
            }
        } else {
            List<String> itemIds = new ArrayList<>();
            itemIds.add(itemId);
            items = new Gson().toJson(itemIds);

        }
        // The itemId parameter of showDialog gets null because the ids already travel in items.
        showDialog("确定要将选中的商品置顶吗？", null, FUNC_TYPE_STICK, items);

    }

    @Override
    public void onStickSuc() {
        ToastUtils.show("置顶成功");
        // The list is not reloaded directly; the posted event reaches onEvent below, which clears
        // select-all and refreshes.
        EventBus.getDefault().post(new RefreshGoodsItemChangeEvent());
    }

    /**
     * The negative button only dismisses the dialog. The positive button dismisses it and then
     * sends the request chosen by funcType, and a funcType matching none of the four constants
     * sends nothing.
     */
    private void showDialog(String msg, String itemId, int funcType, String items) {

        //显示对话框
        CommonAlertDialog commonDialog = new CommonAlertDialog(getActivity());
        commonDialog.setMessage(msg);
        commonDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });

        commonDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (funcType == FUNC_TYPE_STICK) {
                    presenter.requestStick(items);
                } else if (funcType == FUNC_TYPE_DELETE) {
                    presenter.requestDelete(items);
                } else if (funcType == FUNC_TYPE_UPSALE) {
                    presenter.requestUpSale(items);
                } else if (funcType == FUNC_TYPE_OFFSALE) {
                    presenter.requestOffSale(items);
                }


            }
        });

    }


    /**
     * Same batch-or-single steps as goUptoTop, ending in a delete request.
     */
    private void goDelete(String itemId) {
        String items;
        //如果是批量删除
        if (TextUtils.isEmpty(itemId)) {
            List<String> itemIds = adapter.getCheckItemIds(bean);
            int size = itemIds.size();
            if (size == 0) {
                ToastUtils.show("请选择要删除的商品");
                return;
            } else {
                items = new Gson().toJson(itemIds);
            }
        } else {
            List<String> itemIds = new ArrayList<>();
            itemIds.add(itemId);
            items = new Gson().toJson(itemIds);

        }
        showDialog("确定要将选中的商品删除吗？", null, FUNC_TYPE_DELETE, items);

    }

    @Override
    public void onDeleteSuc() {
        ToastUtils.show("删除成功");
        EventBus.getDefault().post(new RefreshGoodsItemChangeEvent());
    }

    /**
     * Public so the same batch-or-single steps can be reached from outside; it ends in an off-sale
     * request.
     */
    public void goOffSale(String itemId) {
        String items;
        //如果是批量
        if (TextUtils.isEmpty(itemId)) {
            List<String> itemIds = adapter.getCheckItemIds(bean);
            int size = itemIds.size();
            if (size == 0) {
                ToastUtils.show("请选择要下架的商品");
                return;
            } else {
                items = new Gson().toJson(itemIds);
            }
        } else {
            List<String> itemIds = new ArrayList<>();
            itemIds.add(itemId);
            items = new Gson().toJson(itemIds);

        }
        showDialog("确定要将选中的商品下架吗？", null, FUNC_TYPE_OFFSALE, items);

    }

    @Override
    public void onOffSaleSuc() {
        ToastUtils.show("下架成功");
        EventBus.getDefault().post(new RefreshGoodsItemChangeEvent());
    }

    /**
     * Same steps as goOffSale, ending in an up-sale request.
     */
    public void goUpSale(String itemId) {
        String items;
        //如果是批量上架
        if (TextUtils.isEmpty(itemId)) {
            List<String> itemIds = adapter.getCheckItemIds(bean);
            int size = itemIds.size();
            if (size == 0) {
                ToastUtils.show("请选择要上架的商品");
                return;
            } else {
                items = new Gson().toJson(itemIds);
            }
        } else {
            List<String> itemIds = new ArrayList<>();
            itemIds.add(itemId);
            items = new Gson().toJson(itemIds);

        }
        showDialog("确定要将选中的商品上架吗?", null, FUNC_TYPE_UPSALE, items);
    }

    @Override
    public void onUpSaleSuc() {
        ToastUtils.show("上架成功");
        EventBus.getDefault().post(new RefreshGoodsItemChangeEvent());
    }

    private void goCategory(String itemId){
        UriDispatcher.getInstance().dispatch(context, "flylamp://marketCategorySetting?itemId=" + itemId);

    }

    private void goPopularize(String itemId) {
        // The share dialog opens later, when the presenter calls onGetPopularizeinfoSuc.
        presenter.requestPopularizeInfo(itemId);

    }

    /**
     * Unlike justEditSelectAllState, this also pushes the state to the adapter so every row's
     * check changes.
     */
    private void goSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        ivSelect.setImageResource(isSelectAll ?
                R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
        adapter.setIsSelectAll(isSelectAll);
    }
    /**
     * Updates only the flag and the icon and leaves the rows' checks untouched.
     */
    public void justEditSelectAllState(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        ivSelect.setImageResource(isSelectAll ?
                R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
    }

    /**
     * Enters batch mode in three places: the bottom bar, the adapter's check boxes and the
     * parent's top-right control.
     */
    private void goBatchManage() {
        isEditBottom = true;
        goSwitchBottom(isEditBottom);
        adapter.setEdit(isEditBottom);
        parentFragment.goSwitchParentTopRight(isEditBottom);
    }

    public void goSwitchBottom(boolean isEditBottom) {
        //编辑
        llEditBottom.setVisibility(isEditBottom ? View.VISIBLE : View.GONE);
        //默认
        llBtnBottom.setVisibility(isEditBottom ? View.GONE : View.VISIBLE);
    }

    public void setAdapterEdit(boolean isEditBottom) {
        adapter.setEdit(isEditBottom);
    }

    /**
     * The icon follows the isSelectAll field, not the argument passed to the adapter.
     */
    public void setAdapterIsSelectAll(boolean isEditBottom) {
        adapter.setIsSelectAll(isEditBottom);
        ivSelect.setImageResource(isSelectAll ?
                R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
    }

    @Override
    public GoodsItemPresenter createPresenter() {
        return new GoodsItemPresenter();
    }

    @Override
    public void onLoadSuccess(CategoryGoodsListBean bean, boolean isRefresh) {
        prvItem.refreshComplete();
        if (bean != null) {
            if (isRefresh) {
                this.bean = bean;
                parentFragment.setSalesNumTitle(bean.getItemCount().getOnSale(), bean.getItemCount().getSellOut(), bean.getItemCount().getOffSale());
                adapter.setData(bean);
                ((GoodsManageActivity) getActivity()).hideChooseShop(bean.isSelectShop(), bean.getShopId());
                parentFragment.setShopId(bean.getShopId());
                // The server's shop id replaces any id set by ChooseShopEvent, so later refreshes
                // send what the last refresh returned.
                shopId = bean.getShopId();
            } else {
                adapter.addData(bean);
            }
        }
    }


    /**
     * Any earlier popup is dismissed and dropped first, so only one menu is open and every tap
     * builds a fresh one bound to the tapped itemId.
     */
    private void showPop(View parentView, final int status, final String itemId) {
        if (itemPop != null) {

            if (itemPop.isShowing()) {
                itemPop.dismiss();
            }
            itemPop = null;

        }
        View selfView = View.inflate(context, R.layout.item_pop_self, null);
        LinearLayout llEdit = (LinearLayout) selfView.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the popup before acting, so the confirmation dialog or next
                // screen doesn't open over it.
                itemPop.dismiss();
                goEdit(itemId);
            }
        });

        LinearLayout llOffShelf = (LinearLayout) selfView.findViewById(R.id.ll_offshelf);

        llOffShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPop.dismiss();
                goOffSale(itemId);
            }
        });
        // Here status is the parameter, not the field.
        llOffShelf.setVisibility(status == SALE_STATUS_OFFSALE ? View.GONE : View.VISIBLE);

        LinearLayout llCategory = (LinearLayout) selfView.findViewById(R.id.ll_category);
        llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPop.dismiss();
                goCategory(itemId);
            }
        });

        LinearLayout llDelete = (LinearLayout) selfView.findViewById(R.id.ll_delete);

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPop.dismiss();
                goDelete(itemId);
            }
        });



        LinearLayout llPopularize = (LinearLayout) selfView.findViewById(R.id.ll_popularize);

        llPopularize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPop.dismiss();
                // Progress stays visible until the VIP check answers; a failed check just hides it
                // with no message.
                showProgress();
                CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
                    @Override
                    public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean resultBean) {
                        hideProgress();
                        // Non-VIP users get the buy-VIP dialog instead of the promotion request.
                        if (resultBean.isVip()) {
                            goPopularize(itemId);
                        } else {
                            CheckVipUtil.showBuyVipDialog(getActivity());
                        }
                    }

                    @Override
                    public void onCheckVipFail(int code, String message) {
                        hideProgress();
                    }
                });
            }
        });


        LinearLayout llUpShelf = (LinearLayout) selfView.findViewById(R.id.ll_upshelf);
        llUpShelf.setVisibility(status == SALE_STATUS_OFFSALE ? View.VISIBLE : View.GONE);
        llUpShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPop.dismiss();
                goUpSale(itemId);
            }
        });
        LinearLayout llUptoTop = (LinearLayout) selfView.findViewById(R.id.ll_uptotop);
        llUptoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPop.dismiss();
                goUptoTop(itemId);
            }
        });

        // With the ALL distribution range, only edit, category and promotion remain in the menu.
        if (MyApplication.supportDistributionRange == MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            llDelete.setVisibility(View.GONE);
            llUpShelf.setVisibility(View.GONE);
            llUptoTop.setVisibility(View.GONE);
            llOffShelf.setVisibility(View.GONE);
        }

        //popWindow的宽和高
        itemPop = new PopupWindow(selfView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, which together with setOutsideTouchable lets a touch
        // outside close the popup.
        itemPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        itemPop.setOutsideTouchable(true);
        //显示的位置 父控件
        if (MyApplication.supportDistributionRange == MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            // showAsDropDown offsets from the anchor's bottom-left corner: both cases move the
            // popup up 55dp, and the narrower four-entry menu moves left 130dp instead of 230dp so
            // it stays next to the anchor.
            itemPop.showAsDropDown(parentView, ScreenUtils.dp2px(-130), ScreenUtils.dp2px(-55));
        } else {
            itemPop.showAsDropDown(parentView, ScreenUtils.dp2px(-230), ScreenUtils.dp2px(-55));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsItemChangeEvent event) {
        isSelectAll = false;
        goSelectAll(isSelectAll);
        refreshData();
    }

    @Override
    public void onGetPopularizeinfoSuc(GoodsManagePopularizeBean bean) {
        // Promotion needs share data; without it nothing is shown.
        if (bean == null || bean.getShare() == null)
            return;
        DialogShareFragment.showInConfig(getChildFragmentManager(), bean.getShare(), "推广");

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Location updates are stopped before the client is destroyed, then the base class
        // teardown runs last.
        aMapLocationUtils.stopLocation();
        aMapLocationUtils.destroyLocation();
        super.onDestroy();
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the pull indicator; the shown list and bean stay as they were.
        prvItem.refreshComplete();
    }
    private void initLocation() {
        aMapLocationUtils = new AMapLocationUtils(context);
        aMapLocationUtils.initAMapLocation();
        aMapLocationUtils.requestLocation();
        // The progress shown here is hidden by whichever location callback comes first.
        showProgress();
        aMapLocationUtils.setOnAMapLocationChangeListener(new AMapLocationUtils.OnAMapLocationChangeListener() {
            @Override
            public void onAMapLocateSuc(AMapLocationBean locationBean) {
                hideProgress();
                // String concatenation turns the double coordinates into decimal text for the
                // request.
                latitude = "" + locationBean.getLatitude();
                longitude = "" + locationBean.getLongitude();
                if (isFirstTimeLocate) {
                    isFirstTimeLocate = false;
                    refreshData();
                }
            }

            @Override
            public void onAMapLocateFail(int errorCode, String errorInfo) {
                hideProgress();
                // A failed fix still starts the first load, without coordinates.
                XMToast.showShortToast(errorInfo);
                if (isFirstTimeLocate) {
                    isFirstTimeLocate = false;
                    refreshData();
                }
            }
        });
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread, so this reload runs on
     * whichever thread posted the event. The new shopId is sent with the refresh, and
     * onLoadSuccess then stores the id the server returns.
     */
    @Subscribe
    public void onEvent(ChooseShopEvent event) {
        if (event != null) {
            shopId = event.shopId;
            refreshData();
        }
    }
}
