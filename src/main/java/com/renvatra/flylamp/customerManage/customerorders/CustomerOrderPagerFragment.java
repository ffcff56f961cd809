/*
 * Shows one pull-to-refresh page of customer orders, filtered by the status, scope and user id
 * from its arguments. A resume, a pull-down or an order-changed bus event reloads the first page
 * through the presenter. A pull-up asks for the next page unless the presenter reports the end or
 * holds no paging cursor. Successful cancel, delete or receipt confirmation is posted as an
 * order-changed event, so every registered order page, this one included, reloads.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.eventBus.OrderChangedEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrBaseView;
import com.jalrodex.common.widget.PtrListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerOrderPagerFragment extends BaseMvpFragment<ICustomerOrderPagerView, CustomerOrderPagerPresenter> implements ICustomerOrderPagerView, PtrBaseView.OnRefreshListener {

    public static final String EXTRA_ORDER_STATUS = "extra_order_status";
    public static final String EXTRA_ORDER_SCOPE = "extra_order_scope";
    public static final String EXTRA_ORDER_USERID = "extra_order_userId";


    private CustomerOrderListAdapter adapter;

    private String status;
    private String scope;
    private String userId;

    private PtrListView ptrListView;


    @Override
    protected int getLayoutId() {
        return R.layout.customermanage_fragment_order_list_pager;
    }

    @Override
    protected void initView(View rootView) {
        // getArguments() must be non-null here; the three values are kept and sent unchanged with
        // every first-page and next-page request.
        status = getArguments().getString(EXTRA_ORDER_STATUS);
        scope = getArguments().getString(EXTRA_ORDER_SCOPE);
        userId = getArguments().getString(EXTRA_ORDER_USERID);

        ptrListView = (PtrListView) rootView.findViewById(R.id.ptr_list_view);

        ptrListView.setRefreshListener(this);

        adapter = new CustomerOrderListAdapter(getContext(), presenter);
        ListView listView = ptrListView.getRefreshContentView();
        listView.setAdapter(adapter);
        listView.setDivider(null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so pages that are off screen but not
        // destroyed also reload on an order-changed event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings back the first page after returning to the screen, and
        // the rows are replaced with it once it arrives.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(status, scope, userId);
    }

    private void loadMore() {
        // At the last page, or with an empty cursor, no request is sent; refreshComplete ends the
        // pull-up that triggered this call.
        if (presenter.isEnd() || TextUtils.isEmpty(presenter.getWp())) {
            ptrListView.refreshComplete();
            return;
        }
        presenter.loadMore(status, scope, userId);
    }

    @Override
    public CustomerOrderPagerPresenter createPresenter() {
        return new CustomerOrderPagerPresenter();
    }

    @Override
    public void cancelSuccess() {
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Override
    public void deleteSuccess() {
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Override
    public void confirmReceivedSuccess() {
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Subscribe
    public void onEvent(OrderChangedEvent event) {
        refreshData();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {
        loadMore();
    }

    @Override
    public void onLoadSuccess(CustomerOrderListBean response, boolean isRefresh) {
        // A null response, orders or list changes no rows, but refreshComplete below still runs in
        // every case.
        if (response != null && response.getOrders() != null && response.getOrders().getList() != null) {
            // A refresh clears the adapter before the new list is handed over, while a next page
            // is handed over without clearing.
            if (isRefresh) {
                adapter.clear();
            }
            adapter.setOrderList(response.getOrders().getList());
            adapter.notifyDataSetChanged();
        }
        ptrListView.refreshComplete();
    }

    @Override
    public void onError(int code, String message) {
        ptrListView.refreshComplete();
    }
}
