/*
 * Lays out a customer's details as one header row followed by one row per entry in the user info
 * list. setData keeps only the bean's user info and refreshes. Position 0 is the header, showing
 * the customer's photo, name, phone, spend and order count. Each later position p shows list entry
 * p minus 1, and tapping it passes the entry's link to UriDispatcher.
 */
package com.renvatra.flylamp.customerManage.customerdata;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

public class CustomerDataAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Only the user-info part of the loaded bean; while null, getItemCount returns 0.
     */
    private CustomerDataBean.UserInfoBean bean;
    /**
     * The header uses type 1 at position 0; every other position uses type 2.
     */
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_ITEM = 2;

    public CustomerDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == VIEW_TYPE_TOP) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customerdata_top, parent, false);
            holder = new TopHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_customerdata_item, parent, false);
            holder = new ItemHolder(view);

        }
        return holder;
    }

    public void setData(CustomerDataBean bean) {
        // A null user info makes bean null, so the list shows no rows.
        this.bean = bean.getUserInfo();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_TOP) {
            TopHolder topHolder = (TopHolder) holder;
            topHolder.bindData(bean);
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Positions are shifted by one for the header: with 3 entries, positions 1 to 3 read
            // indices 0 to 2.
            CustomerDataBean.UserInfoBean.ListBean itemBean = bean.getList().get(position - 1);
            itemHolder.bindData(itemBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_TOP : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, for example 3 list entries give 4 rows.
        return bean == null ? 0 : bean.getList().size() + 1;
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhoto;
        private final TextView tvName;
        private final TextView tvInfo;
        private final TextView tvSaleAmount;
        private final TextView tvTotalOrder;

        public TopHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_clientname);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_clientinfo);
            tvSaleAmount = (TextView) itemView.findViewById(R.id.tv_sale_amount);
            tvTotalOrder = (TextView) itemView.findViewById(R.id.tv_totalorder);
        }

        public void bindData(CustomerDataBean.UserInfoBean bean) {
            // The photo loads only when an avatar URL exists; otherwise the view keeps its current
            // image.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                Picasso.with(context).load(bean.getAvatar()).centerCrop().fit().into(ivPhoto);
            }
            tvName.setText(bean.getName());
            // Hidden first and shown with the phone only when one exists, so a rebind without a
            // phone clears it.
            tvInfo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getPhone())) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("手机：" + bean.getPhone());
            }
            // Concatenating with an empty string turns the values into text for setText.
            tvSaleAmount.setText(bean.getConsume() + "");
            tvTotalOrder.setText(bean.getOrder() + "");
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPic;
        private final TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindData(final CustomerDataBean.UserInfoBean.ListBean itemBean) {
            // When the icon is empty nothing is loaded, and the view keeps its current image.
            if (!TextUtils.isEmpty(itemBean.getIcon())) {
                Picasso.with(context).load(itemBean.getIcon()).centerCrop().fit().into(ivPic);
            }
            tvDesc.setText(itemBean.getDesc());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       // The link string goes to UriDispatcher as is, and the dispatcher decides
                       // where it leads.
                       UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });

        }
    }
}
