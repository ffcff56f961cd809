/*
 * Shows a list of sales coupons in a RecyclerView, with one coupon_item_list row per entry of the
 * bean's list. setData replaces the bean, and addData appends a later page's rows to it;
 * getItemCount and onBindViewHolder both read that same list. The isInvalide flag is fixed when
 * the adapter is built and picks each row's background and whether its deliver button shows. A tap
 * on that button passes the item's share info and coupon id to the registered OnItemClickListener.
 */
package com.renvatra.flylamp.marketing.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.DialogShareFragment;

public class SalesCouponListItemAdapter extends RecyclerView.Adapter<SalesCouponListItemAdapter.ItemHolder> {

    private Context context;
    /**
     * Holds every loaded row; addData grows its list in place, so this one list is what the
     * adapter counts and binds.
     */
    private SalesCouponListBean bean;// 数据源

    /**
     * Set only in the constructor, so one adapter shows either valid or invalid coupons, never a
     * mix of both.
     */
    private boolean isInvalide;// 是否失效

    /**
     * Read when a deliver button is clicked, not when rows are bound, so a listener set after
     * binding still takes effect.
     */
    public OnItemClickListener listener = null;

    public SalesCouponListItemAdapter(Context context, boolean isInvalide) {
        this.context = context;
        this.isInvalide = isInvalide;
    }

    public void setData(SalesCouponListBean bean) {
        this.bean = bean;
        // Redraws all rows, because the new bean may hold any number of entries.
        notifyDataSetChanged();
    }

    /**
     * Appends the next page's rows to the current list; while there is no list yet, the page
     * becomes the data. A page without a list adds nothing.
     */
    public void addData(SalesCouponListBean bean) {
        if (this.bean == null || this.bean.getList() == null) {
            setData(bean);
        } else if (bean.getList() != null) {
            // Mutates the existing bean's list: with 10 rows shown and a 10-row page, the list
            // becomes 20 rows and all of them are redrawn.
            this.bean.getList().addAll(bean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.coupon_item_list, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Assumes bean and its list are non-null, which holds because getItemCount returns 0
        // otherwise and no row is then bound.
        holder.bindData(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (bean != null && bean.getList() != null) {
            count = bean.getList().size();
        }
        return count;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout rlCoupon;
        private TextView tvCouponName;
        private TextView tvPrice;
        private TextView tvCondition;
        private TextView tvCouponInfo;
        private TextView tvTime;
        private TextView tvRemain;
        private TextView tvDeliver;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCondition = (TextView) itemView.findViewById(R.id.tv_condition);
            tvCouponInfo = (TextView) itemView.findViewById(R.id.tv_coupon_info);
            tvCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvRemain = (TextView) itemView.findViewById(R.id.tv_remain);
            tvDeliver = (TextView) itemView.findViewById(R.id.tv_deliver);
            rlCoupon = (LinearLayout) itemView.findViewById(R.id.rl_coupon);
        }

        public void bindData(final SalesCouponListBean.ListBean itemBean) {

            tvCouponName.setText(itemBean.getName());
            tvPrice.setText(itemBean.getFaceWorth());
            tvCondition.setText(itemBean.getCondition());
            // Shows sent over total, e.g. a sendNum of 3 and a totalNum of 10 give "3/10".
            tvCouponInfo.setText(itemBean.getSendNum() + "/" + itemBean.getTotalNum());
            tvTime.setText(itemBean.getTime());
            tvRemain.setText(itemBean.getRemainderNum());

            rlCoupon.setBackgroundResource(isInvalide ? R.drawable.coupon_ic_invalide_bg : R.drawable.coupon_ic_usable_bg);

            // Invalid coupons hide the deliver button, so their rows never reach onClickShare.
            tvDeliver.setVisibility(isInvalide == true ? View.GONE : View.VISIBLE);

            // A new listener is set on every bind because holders are recycled; capturing itemBean
            // keeps the click tied to the row currently shown.
            tvDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickShare(itemBean.getShare(), itemBean.getCouponId());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClickShare(DialogShareFragment.ShareInfo shareInfo, String id);
    }
}
