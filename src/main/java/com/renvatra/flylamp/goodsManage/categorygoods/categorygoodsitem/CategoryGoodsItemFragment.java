/*
 * Shows the goods of one category and sale status. onCreate reads the arguments and initView wires
 * the list, the adapter callbacks and the bottom buttons, then requests the first page. The
 * presenter answers through onLoadSuccess, which replaces the data on a first page and appends on
 * later pages, and through four success callbacks, which show a toast and post
 * RefreshGoodsItemChangeEvent. Every registered instance of this class, including this one,
 * reloads its first page on that event. Batch actions and single-item popup actions both end in
 * confirm, which turns the item ids into one JSON array.
 */
package com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.renvatra.flylamp.goodsManage.categorygoods.CategoryGoodsActivity;
import com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem.GoodsManagePopularizeBean;
import com.renvatra.flylamp.util.CheckVipUtil;
import com.renvatra.flylamp.util.ToastUtils;
import com.renvatra.flylamp.util.event.CategoryGoodsChosenEvent;
import com.renvatra.flylamp.util.event.RefreshGoodsItemChangeEvent;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The goods of one category and sale status ("status" 1 on sale, 2 sold out, 3 off sale) inside
 * CategoryGoodsActivity: paged list, batch edit mode and the per-item popup, like GoodsItemFragment
 * for all goods. "添加商品" chooses the goods of this category.
 */
public class CategoryGoodsItemFragment extends BaseMvpFragment<ICategoryGoodsItemView, CategoryGoodsItemPresenter>
        implements ICategoryGoodsItemView, View.OnClickListener {

    /**
     * Status 3 decides whether the bottom bar and the popup offer up-shelf or off-shelf.
     */
    private static final int STATUS_OFFSALE = 3;

    /**
     * The raw argument is passed to every presenter request, and intStatus is its parsed form used
     * for comparisons.
     */
    private String status;
    private int intStatus;
    private String groupId;
    private String categoryName;
    private CategoryGoodsActivity activity;
    private PtrRecyclerView prvItem;
    private CategoryGoodsItemAdapter adapter;
    /**
     * Stored only when a refresh arrives, and confirm reads the checked ids from it, so it stays
     * null until the first page loads.
     */
    private CategoryGoodsItemBean bean;
    private LinearLayout llBtnBottom;
    private LinearLayout llEditBottom;
    private ImageView ivSelect;
    /**
     * Mirrors the select-all icon. ll_select_all flips it, and justEditSelectAllState overwrites
     * it.
     */
    private boolean isSelectAll;
    /**
     * Kept so that opening a new popup closes the old one and so the popup's buttons can dismiss
     * it.
     */
    private PopupWindow itemPop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsitem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status");
        // Throws NumberFormatException if the "status" argument is missing or not numeric, so the
        // caller must always supply a number string.
        intStatus = Integer.parseInt(status);
        groupId = getArguments().getString("groupId");
        categoryName = getArguments().getString("categoryName");
        // Registered here and unregistered in onDestroy, so events can arrive before initView has
        // run; onEvent guards against this.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View rootView) {
        // The host must be a CategoryGoodsActivity, or this cast throws.
        activity = (CategoryGoodsActivity) getActivity();
        prvItem = (PtrRecyclerView) rootView.findViewById(R.id.prv_item);
        prvItem.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Clears the select-all icon before reloading, because the reloaded page replaces
                // the items whose checks the icon reflected.
                justEditSelectAllState(false);
                presenter.requestData(status, groupId);
            }

            @Override
            public void onPullUp() {
                // Loads more only while the presenter reports more pages. Otherwise it ends the
                // pull-up at once so the indicator stops.
                if (!presenter.isEnd()) {
                    presenter.requestDataMore(status, groupId);
                } else {
                    prvItem.refreshComplete();
                }
            }
        });
        prvItem.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new CategoryGoodsItemAdapter(activity);
        adapter.setOnItemChckAndClickListener(new CategoryGoodsItemAdapter.OnItemChckAndClickListener() {
            @Override
            public void onSelectAll(boolean isSeleAll) {
                justEditSelectAllState(isSeleAll);
            }

            @Override
            public void onClickPop(String itemId, View view) {
                showPop(view, itemId);
            }
        });
        prvItem.setAdapter(adapter);

        rootView.findViewById(R.id.tv_addgoods).setOnClickListener(this);
        rootView.findViewById(R.id.tv_batch_manage).setOnClickListener(this);
        llBtnBottom = (LinearLayout) rootView.findViewById(R.id.ll_btn_bottom);
        llEditBottom = (LinearLayout) rootView.findViewById(R.id.ll_edit_bottom);
        ivSelect = (ImageView) rootView.findViewById(R.id.iv_select);
        int[] buttons = {R.id.ll_select_all, R.id.ll_edit, R.id.ll_uptotop, R.id.ll_delete, R.id.ll_offshelf, R.id.ll_upshelf};
        for (int id : buttons) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.ll_edit).setVisibility(View.GONE);
        // For example, status "1" gives intStatus 1, so off-shelf is shown and up-shelf is hidden;
        // status "3" gives the reverse.
        rootView.findViewById(R.id.ll_offshelf).setVisibility(intStatus == STATUS_OFFSALE ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_upshelf).setVisibility(intStatus == STATUS_OFFSALE ? View.VISIBLE : View.GONE);
        // Starts in normal mode, with the add and batch buttons showing and the edit bar hidden.
        goSwitchBottom(false);
        // When distribution covers all goods, the whole bottom bar is hidden, so neither add nor
        // batch editing is offered.
        if (MyApplication.supportDistributionRange == MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            ((FrameLayout) rootView.findViewById(R.id.fl_bottom)).setVisibility(View.GONE);
        }
        presenter.requestData(status, groupId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addgoods:
                // categoryName is URI-encoded because it is free text, while groupId is appended
                // as it is.
                UriDispatcher.getInstance().dispatch(activity, "flylamp://chooseCategoryGoods?groupId=" + groupId
                        + "&groupName=" + Uri.encode(categoryName));
                break;
            case R.id.tv_batch_manage:
                // Entering batch mode takes three changes: the bottom bar, the adapter's check
                // boxes and the activity's top-right control.
                goSwitchBottom(true);
                adapter.setEdit(true);
                activity.goSwitchTopRight(true);
                break;
            case R.id.ll_select_all:
                isSelectAll = !isSelectAll;
                justEditSelectAllState(isSelectAll);
                // The icon and the flag change first, then the adapter sets every item to the same
                // state.
                adapter.setIsSelectAll(isSelectAll);
                break;
            case R.id.ll_uptotop:
                // Passing a null itemId makes confirm act on the checked items rather than on a
                // single one.
                confirm("置顶", null);
                break;
            case R.id.ll_delete:
                confirm("删除", null);
                break;
            case R.id.ll_offshelf:
                confirm("下架", null);
                break;
            case R.id.ll_upshelf:
                confirm("上架", null);
                break;
            default:
                break;
        }
    }

    /**
     * Asks "确定要将选中的商品<action>吗？" for the checked goods (or the one itemId) and sends the action
     * on 确定. With nothing checked it only asks to choose goods.
     */
    private void confirm(final String action, String itemId) {
        List<String> itemIds = new ArrayList<>();
        // An empty or null itemId selects the batch path, where an empty selection shows a toast
        // and stops before any dialog.
        if (TextUtils.isEmpty(itemId)) {
            itemIds = adapter.getCheckItemIds(bean);
            if (itemIds.isEmpty()) {
                ToastUtils.show("请选择要" + action + "的商品");
                return;
            }
        } else {
            itemIds.add(itemId);
        }
        // For example, the ids a and b become ["a","b"], the same payload for all four presenter
        // requests.
        final String items = new Gson().toJson(itemIds);
        final CommonAlertDialog dialog = new CommonAlertDialog(activity);
        dialog.setMessage("确定要将选中的商品" + action + "吗？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The action labels double as dispatch keys, so they must match these literals
                // exactly; any other label, including "上架", falls through to requestUpSale.
                if ("置顶".equals(action)) {
                    presenter.requestStick(items);
                } else if ("删除".equals(action)) {
                    presenter.requestDelete(items);
                } else if ("下架".equals(action)) {
                    presenter.requestOffSale(items);
                } else {
                    presenter.requestUpSale(items);
                }
            }
        });
    }

    private void showPop(View anchor, final String itemId) {
        // Closes a popup that is still open so only one shows at a time.
        if (itemPop != null && itemPop.isShowing()) {
            itemPop.dismiss();
        }
        View popView = View.inflate(activity, R.layout.item_pop_self, null);
        // These two arrays are parallel: label i belongs to button ids[i], so for example index 2
        // links "分类" with ll_category.
        final String[] actions = {"编辑", "下架", "分类", "删除", "推广", "上架", "置顶"};
        int[] ids = {R.id.ll_edit, R.id.ll_offshelf, R.id.ll_category, R.id.ll_delete, R.id.ll_popularize, R.id.ll_upshelf, R.id.ll_uptotop};
        for (int i = 0; i < ids.length; i++) {
            // A final copy per loop pass lets each listener capture its own label.
            final String action = actions[i];
            popView.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemPop.dismiss();
                    onPopAction(action, itemId);
                }
            });
        }
        popView.findViewById(R.id.ll_offshelf).setVisibility(intStatus == STATUS_OFFSALE ? View.GONE : View.VISIBLE);
        popView.findViewById(R.id.ll_upshelf).setVisibility(intStatus == STATUS_OFFSALE ? View.VISIBLE : View.GONE);
        // With all-goods distribution, only edit, category and popularize stay in the popup.
        if (MyApplication.supportDistributionRange == MyApplication.SUPPORT_DISTRIBUTION_ALL) {
            for (int id : new int[]{R.id.ll_delete, R.id.ll_upshelf, R.id.ll_uptotop, R.id.ll_offshelf}) {
                popView.findViewById(id).setVisibility(View.GONE);
            }
        }
        itemPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        itemPop.setOutsideTouchable(true);
        // The x offset is in dp: -130 is used when four buttons are hidden and -230 otherwise,
        // matching the narrower popup. The y offset of -55 lifts the popup up over the anchor.
        itemPop.showAsDropDown(anchor, ScreenUtils.dp2px(MyApplication.supportDistributionRange == MyApplication.SUPPORT_DISTRIBUTION_ALL ? -130 : -230), ScreenUtils.dp2px(-55));
    }

    /**
     * Edit and category open a route and popularize checks VIP status first. Every other label
     * goes to confirm with this single item's id.
     */
    private void onPopAction(String action, final String itemId) {
        if ("编辑".equals(action)) {
            UriDispatcher.getInstance().dispatch(activity, "flylamp://marketSetting?itemId=" + itemId + "&type=1");
        } else if ("分类".equals(action)) {
            UriDispatcher.getInstance().dispatch(activity, "flylamp://marketCategorySetting?itemId=" + itemId);
        } else if ("推广".equals(action)) {
            // Progress is shown before the asynchronous VIP check and hidden in both the success
            // and failure callbacks.
            showProgress();
            CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
                @Override
                public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean resultBean) {
                    hideProgress();
                    // Only VIP shops request share info, whose reply arrives in
                    // onGetPopularizeinfoSuc; other shops get the buy dialog instead.
                    if (resultBean.isVip()) {
                        presenter.requestPopularizeInfo(itemId);
                    } else {
                        CheckVipUtil.showBuyVipDialog(getActivity());
                    }
                }

                @Override
                public void onCheckVipFail(int code, String message) {
                    hideProgress();
                }
            });
        } else {
            confirm(action, itemId);
        }
    }

    /**
     * Changes only the flag and the icon, not the items. Callers that must also check or uncheck
     * the items call adapter.setIsSelectAll as well.
     */
    private void justEditSelectAllState(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        ivSelect.setImageResource(isSelectAll ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
    }

    /**
     * Exactly one of the two bottom bars is visible at any time.
     */
    public void goSwitchBottom(boolean isEditBottom) {
        llEditBottom.setVisibility(isEditBottom ? View.VISIBLE : View.GONE);
        llBtnBottom.setVisibility(isEditBottom ? View.GONE : View.VISIBLE);
    }

    public void setAdapterEdit(boolean isEdit) {
        adapter.setEdit(isEdit);
    }

    /**
     * Updates both the items and the icon, unlike justEditSelectAllState.
     */
    public void setAdapterIsSelectAll(boolean isSelectAll) {
        adapter.setIsSelectAll(isSelectAll);
        justEditSelectAllState(isSelectAll);
    }

    @Override
    public CategoryGoodsItemPresenter createPresenter() {
        return new CategoryGoodsItemPresenter();
    }

    @Override
    public void onLoadSuccess(CategoryGoodsItemBean bean, boolean isRefresh) {
        // Ends the refresh before the null check, so the indicator stops even when the reply is
        // empty.
        prvItem.refreshComplete();
        if (bean == null) {
            return;
        }
        // A first page replaces the stored bean and the rows and updates the activity's counts. A
        // later page only appends rows and leaves the bean and the counts as they were.
        if (isRefresh) {
            this.bean = bean;
            adapter.setData(bean);
            if (bean.getItemCount() != null) {
                activity.setSalesNumTitle(bean.getItemCount().getOnSale(), bean.getItemCount().getSellOut(),
                        bean.getItemCount().getOffSale());
            }
        } else {
            adapter.addData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {
        // On an error only the indicator stops, and the rows already shown remain.
        prvItem.refreshComplete();
    }

    private void onChanged(String toast) {
        ToastUtils.show(toast);
        // Posting reloads every registered fragment of this class, so other status tabs refresh
        // their rows and counts too.
        EventBus.getDefault().post(new RefreshGoodsItemChangeEvent());
    }

    @Override
    public void onStickSuc() {
        onChanged("置顶成功");
    }

    @Override
    public void onDeleteSuc() {
        onChanged("删除成功");
    }

    @Override
    public void onOffSaleSuc() {
        onChanged("下架成功");
    }

    @Override
    public void onUpSaleSuc() {
        onChanged("上架成功");
    }

    @Override
    public void onGetPopularizeinfoSuc(GoodsManagePopularizeBean bean) {
        if (bean != null && bean.getShare() != null) {
            DialogShareFragment.showInConfig(getChildFragmentManager(), bean.getShare(), "推广");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsItemChangeEvent event) {
        // A null prvItem means initView has not built the list yet, so the event is ignored.
        if (prvItem != null) {
            justEditSelectAllState(false);
            presenter.requestData(status, groupId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryGoodsChosenEvent event) {
        // Choosing goods for the category is handled exactly like any other change, with a full
        // reload.
        onEvent(new RefreshGoodsItemChangeEvent());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
