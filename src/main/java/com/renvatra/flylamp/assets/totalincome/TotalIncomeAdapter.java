/*
 * Adapts a TotalIncomeBean into a list with one header row followed by one row per entry in its
 * list. Position 0 is always the header, showing the total amount and an income or refund caption,
 * and position n maps to list index n - 1. The held bean is the only data source: setData replaces
 * it and addData grows its list in place, and every change redraws the whole list. Tapping an
 * entry row hands its link to UriDispatcher.
 */
package com.renvatra.flylamp.assets.totalincome;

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

public class TotalIncomeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes. Only position 0 gets VIEW_TYPE_TITLE.
     */
    private final int VIEW_TYPE_TITLE = 1;
    private final int VIEW_TYPE_ITEM = 2;

    private Context context;
    private TotalIncomeBean bean;
    /**
     * Chooses the header caption and is fixed at construction.
     */
    private boolean isIncome = true;

    public TotalIncomeAdapter(Context context, boolean isIncome) {
        this.context = context;
        this.isIncome = isIncome;
    }

    public void setData(TotalIncomeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page's entries into the current bean's list; while there is no list yet, the
     * page becomes the data. A page without a list adds nothing.
     */
    public void addData(TotalIncomeBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
        } else if (newBean.getList() != null) {
            // Adds into the held bean's own list, so later counts and binds see the grown list.
            bean.getList().addAll(newBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type, but getItemViewType only yields the two known
        // codes.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TITLE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_totalincome_top, parent, false);
            holder = new TitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_totalincome_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Entry rows are offset by one for the header, so position 3 binds list index 2.
        if (viewType == VIEW_TYPE_TITLE) {
            ((TitleHolder) holder).bindData(bean);
        } else if (viewType == VIEW_TYPE_ITEM) {
            ((ItemHolder) holder).bindData(bean.getList().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // With no bean there are 0 rows. A bean without a list gives only the header (1 row).
        // Otherwise the count is the list size plus the header, so 10 entries give 11 rows.
        return bean == null ? 0 : (bean.getList() == null ? 1 : bean.getList().size() + 1);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Header row: the total amount from the bean and a caption chosen by the outer adapter's
     * isIncome.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView tvTotalIncome;
        private final TextView tvTitleDesc;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTotalIncome = itemView.findViewById(R.id.tv_totalincome);
            tvTitleDesc = itemView.findViewById(R.id.tv_title_desc);
        }

        public void bindData(TotalIncomeBean bean) {
            tvTotalIncome.setText(bean.getAmount());
            tvTitleDesc.setText(isIncome ? "累计收入" : "累计退款");
        }
    }

    /**
     * Row for one entry, showing its icon, name, time and amount, with a click that dispatches the
     * entry's link.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView tvDateTime;
        private final TextView tvAmount;
        private final ImageView ivPic;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_photo);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }

        public void bindData(final TotalIncomeBean.ListBean itemBean) {
            // Picasso is skipped when the icon is null or empty; a null path clears the picture of
            // a recycled view then.
            if (!TextUtils.isEmpty(itemBean.getIcon())) {
                // centerCrop together with fit scales the icon to fill the ImageView's measured
                // size and crops the overflow.
                Picasso.with(context).load(itemBean.getIcon()).centerCrop().fit().into(ivPic);
            } else {
                Picasso.with(context).load((String) null).into(ivPic);
            }
            tvTitle.setText(itemBean.getName());
            tvDateTime.setText(itemBean.getTime());
            tvAmount.setText(itemBean.getAmount());
            // The listener is replaced on each bind, so a recycled row opens the link of the entry
            // it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context,itemBean.getLink());
                }
            });
        }
    }
}
