/*
 * Shows a list of shops from a PlatformBean in a RecyclerView and reports the tapped shop's id and
 * name to an OnClickItemListener. setData replaces the whole list, and addData appends a further
 * page to it; both redraw every row. Each ItemHolder works out a row height from the screen height
 * so that about 4.75 rows fill the space below the header. It also gives the last row of a list
 * longer than four items extra bottom space.
 */
package com.renvatra.flylamp.login.platform;

import android.content.Context;
import android.content.res.Resources;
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

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.ItemHolder> {

    private Context context;
    /**
     * Null until the first setData; while it or its list is null the adapter reports no items.
     */
    private PlatformBean data;
    private OnClickItemListener listener;

    public PlatformAdapter(Context context, OnClickItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only called for positions below getItemCount, so data and its list are present here.
        holder.bind(data.getList().get(position));
    }

    @Override
    public int getItemCount() {
        return (data != null && data.getList() != null) ? data.getList().size() : 0;
    }

    public void setData(PlatformBean shopBean){
        // Replaces the list rather than merging with it, then redraws all rows.
        this.data = shopBean;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list; while there is no list yet, the page becomes the data. A page
     * without a list adds nothing.
     */
    protected void addData(PlatformBean shopBean){
        if (this.data == null || this.data.getList() == null) {
            setData(shopBean);
        } else if (shopBean.getList() != null) {
            this.data.getList().addAll(shopBean.getList());
            notifyDataSetChanged();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private RoundedImageView ivShopPhoto;
        private TextView tvShopName;
        private TextView tvShopDesc;
        private ImageView ivChecked;
        private LinearLayout llItem;
        private View vTop;
        private View vBottom;
        private int itemHeight;
        private int ivHeight;
        private int screenHeight;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivShopPhoto = itemView.findViewById(R.id.iv_shop_photo);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopDesc = itemView.findViewById(R.id.tv_shop_desc);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            vTop = itemView.findViewById(R.id.v_top);
            vBottom = itemView.findViewById(R.id.v_bottom);
            // Measured in each holder's constructor, so only once per created row view, not on
            // every bind.
            screenHeight = ScreenUtils.instance(context).getScreenHeight();
            // Roughly 4.75 items fit in the space left after the header and navigation bar
            itemHeight = (int)((screenHeight - ScreenUtils.dp2px(74) - getNavigationBarHeight())/4.75);
            // The logo is a square this many pixels wide, 48 dp less than the row. For example,
            // with a 1920 px screen, 222 px for the 74 dp, a 144 px navigation bar and 144 px for
            // the 48 dp, itemHeight is (1920 - 222 - 144) / 4.75 = 327 and ivHeight is 183.
            ivHeight = itemHeight - ScreenUtils.dp2px(48);
        }

        private int getNavigationBarHeight() {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            // Reads the system dimension named navigation_bar_height from the platform's own
            // resources.
            int height = resources.getDimensionPixelSize(resourceId);
            Log.d("navigation bar", "Navi height:" + height);
            return height;
        }

        public void bind(PlatformBean.ListBean itemBean) {
            // The size is set on every bind because holders are reused for other rows.
            ivShopPhoto.getLayoutParams().height = ivHeight;
            ivShopPhoto.getLayoutParams().width = ivHeight;
            PicassoUtil.setCenterInsideImage(context, itemBean.getLogo(), ivShopPhoto);
            // getItemCount here is the adapter's. With 6 items, the row at position 5 shows
            // vBottom and gets itemHeight plus 40 dp; with 4 items, no row does.
            if (getAdapterPosition() == getItemCount() - 1 && getItemCount() > 4) {
                vBottom.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight + ScreenUtils.dp2px(40)));
            } else {
                vBottom.setVisibility(View.GONE);
                // This branch resets a recycled holder that earlier showed the last row.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
            // A new listener per bind captures the current item, so a reused holder reports the
            // shop it now shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(itemBean.getShopId(), itemBean.getName());
                }
            });
            tvShopName.setText(itemBean.getName());
            tvShopDesc.setText(itemBean.getDesc());
        }
    }

    public interface OnClickItemListener{
        void onItemClicked(String shopId, String shopName);
    }
}
