/*
 * Renders the rows of one CashRecordBean, grows it as later pages arrive, and opens each row's
 * link when tapped. The item count reads 0 while there is no bean or list, so binding runs only
 * once data exists.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.route.UriDispatcher;

public class CashRecordAdapter extends RecyclerView.Adapter<CashRecordAdapter.ItemHolder> {

    /**
     * Single backing bean. Its list is the source of the rows, and addData extends that list in
     * place.
     */
    private CashRecordBean bean;
    private Context context;
    public CashRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(CashRecordBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current bean's list; while there is no list yet, the page becomes the data.
     */
    public void addData(CashRecordBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
        } else if (newBean.getList() != null) {
            bean.getList().addAll(newBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cashrecord, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Position indexes straight into the bean's list, which getItemCount bounds by that list's
        // size.
        holder.bindData(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        return bean == null || bean.getList() == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvDesc;
        private final TextView tvDateTime;
        private final TextView tvAmount;
        private final TextView tvState;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }

        public void bindData(final CashRecordBean.ListBean itemBean) {
            tvDesc.setText(itemBean.getTitle());
            tvDateTime.setText(itemBean.getTime());
            tvAmount.setText(itemBean.getAmount());
            tvState.setText(itemBean.getStatus());
            // A new listener is set on each bind, so a recycled row opens the link of the item it
            // now shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing uses the context given at construction, which CashRecordActivity
                    // passes as itself.
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });

        }
    }

}
