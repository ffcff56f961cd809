/*
 * Lays out a distributor's profile as one list: a header row bound to the whole bean, then one row
 * per entry of the bean's user-info list. setData stores the bean and redraws the list.
 * getItemViewType picks the header for position 0 only, and onCreateViewHolder and
 * onBindViewHolder follow that type. Each entry row loads its icon, shows its description and
 * dispatches its link when clicked.
 */
package com.renvatra.flylamp.distributormanage.distributordata;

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

public class DistributorDataAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Only position 0 gets VIEW_TYPE_TOP; any other type value gets the entry layout in
     * onCreateViewHolder.
     */
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_ITEM = 2;
    /**
     * Null until the first non-null setData; while it is null the list has no rows.
     */
    private DistributorDataBean bean;

    public DistributorDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_distributormanage_data_top, parent, false);
            holder = new TopHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_distributormanage_data_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    public void setData(DistributorDataBean bean) {
        // A null bean keeps the previously shown bean, yet the list is still notified and redrawn.
        if (bean != null) {
            this.bean = bean;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_TOP) {
            ((TopHolder) holder).bindData(bean);
        } else {
            // position 0 is the header, so list items are shifted by one
            DistributorDataBean.UserInfoBean.ListBean itemBean = bean.getUserInfo().getList().get(position - 1);
            ((ItemHolder) holder).bindData(itemBean);
        }

    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_TOP : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One header plus the entries: with 3 entries the count is 4, and positions 1 to 3 bind
        // entries 0 to 2.
        return bean == null ? 0 : bean.getUserInfo().getList().size() + 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPic;
        private final TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindData(final DistributorDataBean.UserInfoBean.ListBean itemBean) {
            // The load is skipped for an empty icon, because Picasso rejects an empty path; a
            // null path clears the picture of a recycled row instead.
            if (!TextUtils.isEmpty(itemBean.getIcon())) {
                Picasso.with(context).load(itemBean.getIcon()).centerCrop().fit().into(ivPic);
            } else {
                Picasso.with(context).load((String) null).into(ivPic);
            }
            tvDesc.setText(itemBean.getDesc());
            // The listener is set again on every bind, so a recycled row dispatches the link of
            // the entry it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }


    public class TopHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;
        private final TextView tvName;
        private final TextView tvInfo;
        private final TextView tvSaleAmount;
        private final TextView tvProfit;
        private final TextView tvTotalOrder;


        public TopHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_clientname);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_clientinfo);
            tvSaleAmount = (TextView) itemView.findViewById(R.id.tv_sale_amount);
            tvProfit = (TextView) itemView.findViewById(R.id.tv_profit);
            tvTotalOrder = (TextView) itemView.findViewById(R.id.tv_totalorder);
        }


        public void bindData(DistributorDataBean bean) {
            // With an empty avatar no load starts, and the photo view keeps whatever it already
            // held.
            if (!TextUtils.isEmpty(bean.getUserInfo().getAvatar())) {
                Picasso.with(context).load(bean.getUserInfo().getAvatar()).centerCrop().fit().into(ivPhoto);
            }
            tvName.setText(bean.getUserInfo().getName());
            // The phone number follows a fixed label prefix.
            tvInfo.setText("手机：" + bean.getUserInfo().getPhone());
            // Concatenating with an empty string hands setText a String whatever the getter
            // returns; an int passed directly would pick setText(int), which looks up a string
            // resource.
            tvSaleAmount.setText(bean.getUserInfo().getConsume() + "");
            tvProfit.setText(bean.getUserInfo().getCommission() + "");
            tvTotalOrder.setText(bean.getUserInfo().getOrder() + "");
        }
    }

}
