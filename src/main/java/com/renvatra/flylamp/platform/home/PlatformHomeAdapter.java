/*
 * Lists the user's platforms on the home screen; each row shows a logo, name, description and an
 * optional rank badge. setDataList replaces all rows after a reload, and addDataList appends a
 * page. Row clicks are not acted on here. Tapping a row, or cancel inside a row's overlay, is
 * forwarded through OnClickChildListener with the platform id, and the fragment chooses the
 * request. The overlay (rippleFrameLayout) is hidden on each bind and closes when it or cancel is
 * tapped.
 */
package com.renvatra.flylamp.platform.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.RippleFrameLayout;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台主页 adapter
 */
public class PlatformHomeAdapter extends RecyclerView.Adapter<PlatformHomeAdapter.ItemHolder> {

    private List<PlatformHomeBean.ListBean> dataList;
    private Context context;
    /**
     * Read at click time, not bind time, so setting it after rows are bound still takes effect;
     * while it is null, clicks are dropped.
     */
    private PlatformHomeAdapter.OnClickChildListener onClickChildListener;

    public PlatformHomeAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * 根据请求结果设置dataList
     *
     * @param homeBean
     */
    protected void setDataList(PlatformHomeBean homeBean) {
        // Cleared first, so a null response or a missing list leaves zero rows.
        dataList.clear();
        if (homeBean == null) {
            notifyDataSetChanged();
        } else {
            if (homeBean.getList() != null && homeBean.getList().size() > 0) {
                dataList.addAll(homeBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多数据
     *
     * @param homeBean
     */
    protected void addDataList(PlatformHomeBean homeBean) {
        // Empty or null pages are skipped, and nothing is redrawn.
        if (homeBean != null && homeBean.getList() != null && !homeBean.getList().isEmpty()) {
            dataList.addAll(homeBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public PlatformHomeAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.platform_item_home, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlatformHomeAdapter.ItemHolder holder, int position) {
        holder.onBind(dataList.get(position), getItemCount());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvDesc;
        private ImageView ivRank;
        private ImageView ivSetting;
        private LinearLayout llItem;
        private View viewMarginBottom;

        private RippleFrameLayout rippleFrameLayout;
        private TextView tvCancel;

        public ItemHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivRank = itemView.findViewById(R.id.iv_rank);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            llItem = itemView.findViewById(R.id.ll_item);
            viewMarginBottom = itemView.findViewById(R.id.view_margin_bottom);

            rippleFrameLayout = itemView.findViewById(R.id.ripple_layout);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
        }

        /**
         * 设置View数据绑定以及点击事件
         *
         * @param bean
         */
        protected void onBind(final PlatformHomeBean.ListBean bean, int itemCount) {
            // Hidden on every bind, whatever the layout declares.
            ivSetting.setVisibility(View.GONE);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        // Passes the platform id rather than the row position, so the callback
                        // stays correct even if the list has changed since binding.
                        onClickChildListener.onClickPlatform(bean.getPlatform());
                    }
                }
            });
            tvName.setText(bean.getName());
            tvDesc.setText(bean.getDesc());
            PicassoUtil.setCenterInsideImage(context, bean.getLogo(), ivIcon);
            // Reset first because holders are recycled; a row without an icon would otherwise keep
            // the badge of an earlier row.
            ivRank.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ivRank.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterInsideImage(context, bean.getIcon(), ivRank);
            }
            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rippleFrameLayout.setVisibility(View.VISIBLE);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay closes before the callback; the list itself is reloaded only
                    // when the fragment's onUnSubscribeSuc fires.
                    rippleFrameLayout.setVisibility(View.GONE);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickUnSubscribe(bean.getPlatform());
                    }
                }
            });
            // With 4 items, only position 3 shows the bottom margin; both branches set visibility
            // because of recycling.
            if (getAdapterPosition() == itemCount - 1) {
                viewMarginBottom.setVisibility(View.VISIBLE);
            } else {
                viewMarginBottom.setVisibility(View.GONE);
            }
            // Reset on each bind, so an overlay opened on one row does not reappear when its
            // holder is reused for another row.
            rippleFrameLayout.setVisibility(View.GONE);
            // Tapping the overlay itself dismisses it without any callback.
            rippleFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rippleFrameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Holds a single listener; calling this again replaces the previous one.
     */
    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    /**
     * Both methods receive the bean's platform value as the platform id.
     */
    protected interface OnClickChildListener {

        void onClickUnSubscribe(String platformId);

        void onClickPlatform(String platformId);
    }

}
