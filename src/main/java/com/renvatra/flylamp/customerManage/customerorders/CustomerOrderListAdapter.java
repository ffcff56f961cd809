/*
 * Backs an AdapterView with a customer's orders for one status page. clear empties the rows and
 * setOrderList appends a page. getView fills a possibly recycled row and shows at most one of
 * three action views, chosen by the order's status. Each action click calls the matching
 * CustomerOrderPagerPresenter method with that order's id.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows of one status page. Each row offers the action its status allows: cancel an unpaid
 * order, confirm receipt of a shipped one, delete a finished or closed one.
 */
public class CustomerOrderListAdapter extends BaseAdapter {

    /**
     * Status codes are compared as strings; any other code, such as "2", shows none of the three
     * actions.
     */
    private static final String STATUS_UNPAID = "1";
    private static final String STATUS_SHIPPED = "3";
    private static final String STATUS_DONE = "4";
    private static final String STATUS_CLOSED = "5";

    private final Context context;
    private final CustomerOrderPagerPresenter presenter;
    /**
     * Owned here: pages are copied in by addAll and the caller's lists are not kept.
     */
    private final List<CustomerOrderListBean.OrdersBean.ListBean> orders = new ArrayList<>();

    public CustomerOrderListAdapter(Context context, CustomerOrderPagerPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void clear() {
        orders.clear();
    }

    /**
     * Appends one page of orders.
     */
    public void setOrderList(List<CustomerOrderListBean.OrdersBean.ListBean> list) {
        // A null list throws a NullPointerException from addAll. Neither this nor clear calls
        // notifyDataSetChanged, so the list redraws only when the caller notifies it.
        orders.addAll(list);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public CustomerOrderListBean.OrdersBean.ListBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added before it or the list
        // is cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old image, texts, visibility and listeners until they are
        // overwritten, which is why every field and all three listeners are set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customermanage_item_order, parent, false);
        }
        final CustomerOrderListBean.OrdersBean.ListBean order = getItem(position);
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        PicassoUtil.setCenterCropImage(context, order.getImage(), ivImage);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(order.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(order.getStatusDesc());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(order.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(order.getTime());

        View tvCancel = convertView.findViewById(R.id.tv_cancel);
        View tvReceive = convertView.findViewById(R.id.tv_receive);
        View tvDelete = convertView.findViewById(R.id.tv_delete);
        String status = order.getStatus();
        // Visibility is set both ways for the same recycling reason: status "4" shows only delete,
        // "1" only cancel, "3" only receive.
        tvCancel.setVisibility(TextUtils.equals(status, STATUS_UNPAID) ? View.VISIBLE : View.GONE);
        tvReceive.setVisibility(TextUtils.equals(status, STATUS_SHIPPED) ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(TextUtils.equals(status, STATUS_DONE) || TextUtils.equals(status, STATUS_CLOSED)
                ? View.VISIBLE : View.GONE);
        // Each listener captures this call's order, so after recycling a click acts on the order
        // the row now shows.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelOrder(order.getOrderId());
            }
        });
        tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmReceived(order.getOrderId());
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteOrder(order.getOrderId());
            }
        });
        return convertView;
    }
}
