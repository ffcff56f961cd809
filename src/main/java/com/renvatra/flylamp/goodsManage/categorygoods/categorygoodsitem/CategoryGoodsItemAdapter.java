/*
 * RecyclerView adapter for the goods rows of a CategoryGoodsItemBean. It keeps a flat data list
 * that drives the rows, and the stored bean whose list drives selection. setData replaces the rows
 * and addData appends a page to both. In edit mode a check icon is shown; toggling it, or calling
 * setIsSelectAll, changes the ListBean objects themselves. Each bind and each toggle reports to
 * OnItemChckAndClickListener whether every stored item is checked, and getCheckItemIds collects
 * the ids of checked items from a given bean.
 */
package com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryGoodsItemAdapter extends RecyclerView.Adapter<CategoryGoodsItemAdapter.ItemHolder> {
    private Context context;
    /**
     * Holds ListBean rows typed as Object, which onBindViewHolder casts back. It is filled only
     * from bean lists, so the cast holds.
     */
    private ArrayList<Object> data;
    private boolean isEdit = false;
    private CategoryGoodsItemBean bean;
    public OnItemChckAndClickListener listener;

    public void setOnItemChckAndClickListener(OnItemChckAndClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemChckAndClickListener {
        /**
         * Receives true only when the stored list is non-empty and every item in it is checked.
         */
        void onSelectAll(boolean isSeleAll);

        void onClickPop(String itemId, View view);
    }

    public CategoryGoodsItemAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Passing null clears the rows but keeps the previous bean, so the selection methods still see
     * the old items.
     */
    public void setData(CategoryGoodsItemBean bean) {
        data.clear();
        if (bean != null) {
            this.bean = bean;
            data.addAll(bean.getList());
        }
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Example: a first page of 10 items followed by a page of 5 leaves both the stored bean's list
     * and data at 15 items.
     */
    public void addData(CategoryGoodsItemBean bean) {
        if (bean != null) {
            // With no list yet (no first page has loaded), the page becomes the bean.
            if (this.bean == null || this.bean.getList() == null) {
                this.bean = bean;
            } else {
                this.bean.getList().addAll(bean.getList());
            }
            // data grows in both branches because it tracks the rows separately from the bean.
            data.addAll(bean.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_goodsmanage_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData((CategoryGoodsItemBean.ListBean) data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llSelfprice;
        private final LinearLayout llMarketprice;
        private final TextView tvMarketprice;
        private final TextView tvSelfprice;
        private final TextView tvSelfpricedesc;
        private final TextView tvTitle;
        private final TextView tvStock;
        private final TextView tvSales;
        private final ImageView ivPop;
        private final ImageView ivGoodsphoto;
        private final ImageView ivCheck;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPop = itemView.findViewById(R.id.iv_pop);
            tvSales = itemView.findViewById(R.id.tv_sales);
            tvStock = itemView.findViewById(R.id.tv_stock);
            llMarketprice = itemView.findViewById(R.id.ll_market_price);
            tvMarketprice = itemView.findViewById(R.id.tv_market_price);
            llSelfprice = itemView.findViewById(R.id.ll_self_price);
            tvSelfprice = itemView.findViewById(R.id.tv_self_price);
            tvSelfpricedesc = itemView.findViewById(R.id.tv_self_price_desc);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivGoodsphoto = itemView.findViewById(R.id.iv_goods_photo);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }

        public void bindData(CategoryGoodsItemBean.ListBean itemBean) {
            // Only the icon's visibility follows edit mode, so checked state survives leaving edit
            // mode.
            ivCheck.setVisibility(isEdit == true ? View.VISIBLE : View.GONE);
            tvTitle.setText(itemBean.getTitle());
            PicassoUtil.setCenterCropImage(context, itemBean.getImage(), ivGoodsphoto);
            ivPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickPop(itemBean.getItemId(), ivPop);
                }
            });
            // Every bind rescans the whole stored list, so the listener is called once for each
            // row bound, for example while scrolling.
            if (listener != null) {
                listener.onSelectAll(isSelectAll(bean));
            }
            tvSelfprice.setText(itemBean.getPrice());
            tvStock.setText("库存:" + itemBean.getQuantity());
            tvSales.setText("销量:" + itemBean.getSales());
            // The icon is taken from the item's stored flag, so recycled holders show the right
            // state.
            ivCheck.setImageResource(itemBean.isChecked() ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is changed first, then its row is redrawn and the select-all state
                    // is reported again.
                    itemBean.setChecked(!itemBean.isChecked());
                    notifyItemChanged(getAdapterPosition());
                    if (listener != null) {
                        listener.onSelectAll(isSelectAll(bean));
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row opens the item's link through UriDispatcher, whether or not
                    // edit mode is on.
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }

    /**
     * Reads the bean passed in, not the stored one; a null or empty bean gives an empty list.
     */
    public List<String> getCheckItemIds(CategoryGoodsItemBean bean) {
        List<String> itemIds = new ArrayList<>();
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (CategoryGoodsItemBean.ListBean itemBean : bean.getList()) {
                if (itemBean.isChecked()) {
                    itemIds.add(itemBean.getItemId());
                }
            }
        }
        return itemIds;
    }

    /**
     * Sets every stored item to the flag, then redraws all rows. When there are no stored items,
     * only the redraw happens.
     */
    public void setIsSelectAll(boolean isSelectAll) {
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (CategoryGoodsItemBean.ListBean itemBean : bean.getList()) {
                itemBean.setChecked(isSelectAll == true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false for a null or empty list, so an empty category never reports all selected. It
     * stops at the first unchecked item: [checked, unchecked] gives false, while [checked,
     * checked] gives true.
     */
    public boolean isSelectAll(CategoryGoodsItemBean bean) {
        boolean isAll = false;
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (CategoryGoodsItemBean.ListBean itemBean : bean.getList()) {
                if (!itemBean.isChecked()) {
                    return false;
                }
                isAll = true;
            }
        }
        return isAll;
    }

}
