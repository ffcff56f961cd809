/*
 * Shows a fixed header row with an add-category link, followed by one checkbox row per category
 * from CategorySettingsBean. Adapter position 0 is the header, and position n maps to list index n
 * - 1. Checked state lives in each ListBean's isSelected flag: setData turns it on for the ids
 * passed in, a row tap flips it, and getSelectedList reads it back as CategoryItemBean copies for
 * the activity.
 */
package com.renvatra.flylamp.market.categorysettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

public class CategorySettingsPTRAdapter extends RecyclerView.Adapter {

    Context context;

    private static final int VIEW_TYPE_TOP = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Current data; null until the first setData, in which case only the header row is shown.
     */
    CategorySettingsBean bean;

    /**
     * Marks rows whose groupId is in groupIds as selected; it only sets flags to true and does not
     * clear others, and groupIds must be non-null.
     */
    public void setData(CategorySettingsBean bean, List<String> groupIds) {
        this.bean = bean;
        if (this.bean != null){
            for (CategorySettingsBean.ListBean listBean : this.bean.getList()){
                if (groupIds.contains(listBean.getGroupId())){
                    listBean.setIsSelected(true);
                }
            }
        }
        // Full refresh because both the row count and the checked states may change.
        notifyDataSetChanged();
    }

    public CategorySettingsPTRAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                holder = new TopHolder(LayoutInflater.from(context).inflate(R.layout.customer_market_item_category_settings_top, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.customer_market_item_category_settings, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case VIEW_TYPE_ITEM:
                ((ItemHolder)holder).onBind(bean.getList().get(position - 1));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if (bean == null || bean.getList() == null) {
            // Header only when there is no data; otherwise, e.g., 5 categories give 6 rows.
            return 1;
        } else {
            return bean.getList().size() + 1;
        }
    }

    /**
     * Returns a new list, empty rather than null when nothing is checked, in the same order as the
     * category list.
     */
    public List<CategoryItemBean> getSelectedList(){
        List<CategoryItemBean> categories = new ArrayList<>();
        if (bean != null && bean.getList() != null && bean.getList().size() > 0){
            for (CategorySettingsBean.ListBean itemBean : bean.getList()){
                if (itemBean.isIsSelected()){
                    CategoryItemBean categoryItemBean = new CategoryItemBean();
                    categoryItemBean.groupId = itemBean.getGroupId();
                    categoryItemBean.groupName = itemBean.getName();
                    categories.add(categoryItemBean);
                }
            }
        }

        return categories;
    }
    public class CategoryItemBean{
        public String groupId;
        public String groupName;
    }

    class TopHolder extends RecyclerView.ViewHolder {
        private final TextView tvAddCategory;

        private TopHolder(View itemView) {
            super(itemView);
            tvAddCategory = (TextView) itemView.findViewById(R.id.tv_add_category);
            tvAddCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the add-category screen through the app's URI router; the activity
                    // reloads its list when an AddCategoryEvent arrives.
                    UriDispatcher.getInstance().dispatch(context, "flylamp://addCategory");
                }
            });

        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvCategoryName;
        private final ImageView ivChecked;

        public ItemHolder(View itemView) {
            super(itemView);
            ivChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tv_category_name);
        }

        /**
         * Called on every bind, so the click listener is replaced each time and refers to the
         * row's current item.
         */
        public void onBind(final CategorySettingsBean.ListBean itemBean) {
            tvCategoryName.setText(itemBean.getName());
            ivChecked.setImageResource(itemBean.isIsSelected()? R.drawable.ic_check_box_checked: R.drawable.ic_check_box_unchecked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared ListBean, so getSelectedList sees it, then
                    // redraws just this row from that flag.
                    itemBean.setIsSelected(!itemBean.isIsSelected());
                    notifyItemChanged(getAdapterPosition());
                }
            });

        }
    }
}
