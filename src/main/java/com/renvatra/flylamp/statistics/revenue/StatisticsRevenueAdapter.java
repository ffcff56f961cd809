/*
 * Keeps the revenue rows for the list and binds each one to a date, an amount and an optional
 * earning cell, hiding the divider under the last row. setDatas replaces the rows after a refresh
 * and addDatas appends a next page; both are called from StatisticsRevenueActivity.onLoadSuccess.
 */
package com.renvatra.flylamp.statistics.revenue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：统计列表
 */
public class StatisticsRevenueAdapter extends RecyclerView.Adapter<StatisticsRevenueAdapter.ItemHolder> {
    private List<StatisticsRevenueBean.ListBean> datas;
    private Context context;

    public StatisticsRevenueAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * A null bean leaves the list empty and still notifies, so old rows disappear.
     */
    protected void setDatas(StatisticsRevenueBean revenueBean) {
        this.datas.clear();
        if (revenueBean == null) {
            notifyDataSetChanged();
        } else{
            this.datas.addAll(revenueBean.getList());
            notifyDataSetChanged();
        }

    }

    /**
     * A null bean is ignored without notifying.
     */
    protected void addDatas(StatisticsRevenueBean revenueBean) {
        if (revenueBean != null) {
            this.datas.addAll(revenueBean.getList());
            // A full refresh, not a range insert, so the row that was last rebinds and its
            // divider, hidden until now, shows again.
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.statistics_item_revenue, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position), getItemCount());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvSale;
        private TextView tvProfit;
        private View viewLine;

        protected ItemHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSale = itemView.findViewById(R.id.tv_sale);
            tvProfit = itemView.findViewById(R.id.tv_profit);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        protected void onBind(StatisticsRevenueBean.ListBean bean, int itemCount) {
            // With 5 rows only position 4 hides its divider; INVISIBLE rather than GONE keeps the
            // row height unchanged.
            if (getAdapterPosition() == itemCount - 1) {
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            tvDate.setText(bean.getTime());
            tvSale.setText(bean.getAmount());
            // An empty or null earning removes the cell from the layout.
            tvProfit.setVisibility(TextUtils.isEmpty(bean.getEarning()) ? View.GONE : View.VISIBLE);
            tvProfit.setText(bean.getEarning());
        }
    }

}
