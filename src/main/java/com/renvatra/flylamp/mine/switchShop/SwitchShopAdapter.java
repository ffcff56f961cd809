/*
 * Shows the current SwitchShopBean's shop list as fixed-height rows and forwards taps on
 * unselected rows to an OnClickItemListener. setData replaces the bean, and addData appends a
 * later page's items into the held list. Each holder sizes its row and logo from the screen
 * height, so rows match the height the activity computes.
 */
package com.renvatra.flylamp.mine.switchShop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;

public class SwitchShopAdapter extends RecyclerView.Adapter<SwitchShopAdapter.ItemHolder> {

    private Context context;
    /**
     * Set by setData; addData appends into this bean's own list, modifying it in place.
     */
    private SwitchShopBean data;
    private OnClickItemListener listener;

    public SwitchShopAdapter(Context context,OnClickItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_shop,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // getItemCount reports zero while data or its list is null, so this runs only when a list
        // is present.
        holder.bind(data.getList().get(position));
    }

    @Override
    public int getItemCount() {
        return (data != null && data.getList() != null)?data.getList().size():0;
    }

    public void setData(SwitchShopBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the existing list in place; while there is no list yet, the page
     * becomes the data. A page without a list adds nothing.
     */
    public void addData(SwitchShopBean data) {
        if (this.data == null || this.data.getList() == null) {
            setData(data);
        } else if (data.getList() != null) {
            // The appended page's own bean is not kept; only its items are copied into the held
            // list.
            this.data.getList().addAll(data.getList());
            notifyDataSetChanged();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final RoundedImageView ivShopPhoto;
        private final TextView tvShopName;
        private final TextView tvShopDesc;
        private final ImageView ivChecked;
        private final View vTop;
        private final View vBottom;
        /**
         * Computed once per holder with the same formula as SwitchShopActivity.
         */
        private int screenHeight;
        private int itemHeight;
        private int ivHeight;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivShopPhoto = itemView.findViewById(R.id.iv_shop_photo);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopDesc = itemView.findViewById(R.id.tv_shop_desc);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            vTop = itemView.findViewById(R.id.v_top);
            vBottom = itemView.findViewById(R.id.v_bottom);
            screenHeight = ScreenUtils.instance(context).getScreenHeight();
            // Gives the same row height as the activity's, for example 346px for a 1920px screen
            // with 132px for 44dp and a 144px navigation bar.
            itemHeight = (int) ((screenHeight - ScreenUtils.dp2px(44) - getNavigationBarHeight()) / 4.75);
            // The square logo is the row height minus 48dp, for example 346 - 144 = 202px at 3px
            // per dp.
            ivHeight = itemHeight - ScreenUtils.dp2px(48);
        }

        private int getNavigationBarHeight() {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int height = context.getResources().getDimensionPixelSize(resourceId);
            Log.d("navigation bar", "Navi height:" + height);
            return height;
        }

        public void bind(final SwitchShopBean.ListBean itemBean) {
            // The logo is forced square at ivHeight on every bind.
            ivShopPhoto.getLayoutParams().height = ivHeight;
            ivShopPhoto.getLayoutParams().width = ivHeight;
            PicassoUtil.setCenterInsideImage(context, itemBean.getLogo(), ivShopPhoto);
            // The last row gets an extra 40dp and the bottom view only when there are more than
            // four rows. With four or fewer rows, the activity sizes the list to itemHeight times
            // the count, so no extra space is added.
            if (getAdapterPosition() == getItemCount() -1 && getItemCount() > 4) {
                vBottom.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + ScreenUtils.dp2px(40)));
            } else {
                vBottom.setVisibility(View.GONE);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Already-selected shops ignore taps, so only a different shop reaches the
                    // listener.
                    if(!itemBean.isSelected()) {
                        listener.onItemClicked(itemBean.getShopId(),itemBean.getName());
                    }
                }
            });

            ivChecked.setVisibility(itemBean.isSelected() ? View.VISIBLE : View.GONE);
            // Selection state drives both the check icon and the row's selected drawable state.
            llItem.setSelected(itemBean.isSelected());
            tvShopName.setText(itemBean.getName());
            tvShopDesc.setText(itemBean.getDesc());
        }
    }


    /**
     * Receives the id and display name of an unselected shop the user tapped.
     */
    public interface OnClickItemListener {
        void onItemClicked(String shopId, String name);
    }

}
