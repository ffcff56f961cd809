/*
 * Shows a selectable list of goods and keeps each row's selection on the row's bean, so the flags
 * survive rebinding and recycling. The owner sets the first page with setData and appends later
 * pages with addData. A tap flips one row's flag, reports the ids of every ticked row in the held
 * list through the listener, and then redraws that row.
 */
package com.renvatra.flylamp.goodsManage.choosecategorygoods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分类商品adapter
 */
public class CategoryGoodsAdapter extends RecyclerView.Adapter<CategoryGoodsAdapter.ItemHolder> {

    private Context          context;
    /**
     * The rows and getSelectItemIds read this list. setData replaces it, and addData grows it in
     * place.
     */
    private CategoryGoodsBean  bean;
    private OnItemSelectedListener  listener;

    public CategoryGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_categorygoodssearch_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // bean can be taken as non-null here, since getItemCount returns 0 until a list is set.
        holder.bindData(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        return bean == null || bean.getList() == null ? 0 : bean.getList().size();
    }

    public void setData(CategoryGoodsBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page into the current list, so the selection flags on earlier rows are
     * kept. With no list yet (the first load failed or had none) the page becomes the list.
     */
    public void addData(CategoryGoodsBean addBean) {
        if (this.bean == null || this.bean.getList() == null) {
            this.bean = addBean;
        } else if (addBean.getList() != null) {
            this.bean.getList().addAll(addBean.getList());
        }
        notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {

        void onSelected(List<String> itemIds);
    }

    /**
     * Collects the ids of the ticked rows in list order. A null bean, null list or empty list
     * yields an empty list, never null. Example: rows A ticked, B not, C ticked gives [A, C].
     */
    public List<String> getSelectItemIds(CategoryGoodsBean bean) {
        List<String> itemIds = new ArrayList<>();
        if(bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for(CategoryGoodsBean.ListBean itemBean : bean.getList()) {
                if(itemBean.isIsSelected()) {
                    itemIds.add(itemBean.getItemId());
                }
            }
        }
        return itemIds;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView   ivChecked;
        private final ImageView   ivGoodsPhoto;
        private final TextView    tvTitle;
        private final TextView    tvSalePrice;
        private final TextView    tvStock;
        private final TextView    tvSales;

        public ItemHolder(View itemView) {
            super(itemView);
            ivChecked = (ImageView) itemView.findViewById(R.id.iv_check_default);
            ivGoodsPhoto = (ImageView) itemView.findViewById(R.id.iv_goods_photo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSalePrice = (TextView) itemView.findViewById(R.id.tv_sale_price);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
            tvSales = (TextView) itemView.findViewById(R.id.tv_sales);
        }

        public void bindData(final CategoryGoodsBean.ListBean itemBean) {
            // The icon comes from the bean's flag, not from view state, so a recycled holder shows
            // the right box.
            ivChecked.setImageResource(itemBean.isIsSelected() ? R.drawable.ic_check_box_checked : R.drawable.ic_check_box_unchecked);
            // The listener is set again on each bind because holders are recycled and the closure
            // must capture the row bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemBean.setIsSelected(!itemBean.isIsSelected());
                    if(listener != null) {
                        // Reports the whole held list's selection, not just this row, so the
                        // receiver gets every ticked id on screen.
                        listener.onSelected(getSelectItemIds(bean));
                    }
                    // Rebinds only this row so its checkbox icon matches the flipped flag.
                    notifyItemChanged(getAdapterPosition());
                }
            });
            PicassoUtil.setCenterCropImage(context, itemBean.getImage(), ivGoodsPhoto);
            tvTitle.setText(itemBean.getTitle());
            tvSalePrice.setText(itemBean.getPrice());
            tvStock.setText("库存：" + itemBean.getQuantity());
            tvSales.setText("销量：" + itemBean.getSales());
        }
    }
}
