/*
 * Holds the rows of the platform search list. setDataList replaces them with a first page and
 * addDataList appends a later page, each followed by a full notifyDataSetChanged. Each row shows a
 * name, a description, a logo and an optional rank image. Tapping the row reports its platform id
 * to the listener as a switch, and the cancel button inside the ripple overlay reports it as an
 * unfollow. The listener may be null, and then taps only change the overlay.
 */
package com.renvatra.flylamp.platform.search;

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

public class PlatformSearchAdapter extends RecyclerView.Adapter<PlatformSearchAdapter.ItemHolder> {
    private Context context;
    /**
     * Created once and changed in place, so the same list instance backs every bind.
     */
    private List<PlatformSearchBean.ListBean> dataList;
    private OnClickChildListener onClickChildListener;

    public PlatformSearchAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<PlatformSearchBean.ListBean>();
    }

    protected void setDataList(PlatformSearchBean searchBean) {
        // Cleared before the null check, so a null page empties the list, and so does a page whose
        // list is null or empty.
        dataList.clear();
        if (searchBean == null) {
            notifyDataSetChanged();
        } else {
            if (searchBean.getList() != null && searchBean.getList().size() > 0) {
                dataList.addAll(searchBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    protected void addDataList(PlatformSearchBean searchBean) {
        // A null or empty next page leaves the rows as they are and skips the notify.
        if (searchBean == null || searchBean.getList() == null || searchBean.getList().isEmpty()) {
            return;
        }
        dataList.addAll(searchBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public PlatformSearchAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.platform_item_search, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlatformSearchAdapter.ItemHolder holder, int position) {
        // The item count is passed so the holder can tell whether it is the last row.
        holder.onBind(dataList.get(position), getItemCount());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvName,tvDesc;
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

        protected void onBind(final PlatformSearchBean.ListBean bean, int itemCount) {
            ivSetting.setVisibility(View.GONE);
            // Listeners are created again at each bind so they capture this row's bean. A recycled
            // holder would otherwise report the previous row's platform id.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickPlatform(bean.getPlatform());
                    }
                }
            });
            tvName.setText(bean.getName());
            tvDesc.setText(bean.getDesc());
            PicassoUtil.setCenterInsideImage(context, bean.getLogo(), ivIcon);
            // The rank image is reset to hidden before the check so a recycled holder does not
            // keep the previous row's image. It shows only when the bean has a non-empty icon.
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
                    // The overlay hides before the unfollow is reported. The row itself stays
                    // until the activity reloads the list after the request succeeds.
                    rippleFrameLayout.setVisibility(View.GONE);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickUnSubscribe(bean.getPlatform());
                    }
                }
            });
            // Example: with 5 rows, only position 4 shows the bottom margin view.
            if (getAdapterPosition() == itemCount -1) {
                viewMarginBottom.setVisibility(View.VISIBLE);
            } else {
                viewMarginBottom.setVisibility(View.GONE);
            }

            // The overlay starts hidden on every bind, so an overlay opened on a recycled holder
            // does not carry over. Tapping the overlay itself also closes it.
            rippleFrameLayout.setVisibility(View.GONE);
            rippleFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rippleFrameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Both callbacks receive the bean's getPlatform value as the platform id.
     */
    protected interface OnClickChildListener {
        void onClickUnSubscribe(String platformId);
        void onClickPlatform(String platformId);
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }
}
