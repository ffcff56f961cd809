/*
 * RecyclerView adapter that keeps its own list of platform entries. Each entry is drawn as a row
 * with a logo, name, description, an optional rank image and a subscribe or subscribed label.
 * setDataList replaces the list on refresh, addDataList appends a page and changeSelectedStatus
 * turns one entry to followed, and each calls the matching notify method so rows rebind. Taps on
 * the subscribe label are passed out through OnClickChildListener with the entry's id and share
 * info.
 */
package com.renvatra.flylamp.platform.more;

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
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatformMoreAdapter extends RecyclerView.Adapter<PlatformMoreAdapter.ItemHolder> {

    private Context context;
    /**
     * Created in the constructor and only cleared or appended, so getItemCount and binding never
     * see null.
     */
    private List<PlatformMoreBean.ListBean> dataList;
    private OnClickChildListener onClickChildListener;

    public PlatformMoreAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    protected void setDataList(PlatformMoreBean moreBean) {
        // The list is cleared before the input is checked, so a null response or an empty list
        // leaves zero rows. Both branches notify, so old rows disappear.
        dataList.clear();
        if (moreBean == null) {
            notifyDataSetChanged();
        } else {
            if (moreBean.getList() != null && moreBean.getList().size() > 0) {
                dataList.addAll(moreBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    protected void addDataList(PlatformMoreBean moreBean) {
        // A null or empty page adds nothing and triggers no notify.
        if (moreBean != null && moreBean.getList() != null && !moreBean.getList().isEmpty()) {
            dataList.addAll(moreBean.getList());
            notifyDataSetChanged();
        }
    }

    /**
     * 点击申请订阅后，直接更改状态
     */
    protected void changeSelectedStatus(String platformId) {
        // Linear search that updates only the first entry with an equal id. TextUtils.equals
        // treats two nulls as equal. isFollow 1 is the value onBind shows as subscribed.
        for (PlatformMoreBean.ListBean bean : dataList) {
            if (TextUtils.equals(bean.getPlatformId(), platformId)) {
                bean.setIsFollow(1);
                notifyItemChanged(dataList.indexOf(bean));
                break;
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.platform_item_more, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Passes the current item count so the holder can tell whether it is the last row.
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
        private LinearLayout llItem;
        private TextView tvSubscribe;
        private TextView tvSubscribed;
        private View viewMarginBottom;

        public ItemHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            tvSubscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
            tvSubscribed = (TextView) itemView.findViewById(R.id.tv_subscribed);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            viewMarginBottom = itemView.findViewById(R.id.view_margin_bottom);
        }

        protected void onBind(final PlatformMoreBean.ListBean bean, int itemCount) {
            tvName.setText(bean.getName());
            tvDesc.setText(bean.getDesc());
            PicassoUtil.setCenterInsideImage(context, bean.getLogo(), ivIcon);
            // Hidden first because holders are reused; otherwise a row without an icon would keep
            // the image of its previous entry.
            ivRank.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ivRank.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterInsideImage(context, bean.getIcon(), ivRank);
            }
            // Only isFollow 1 counts as followed; any other value shows the subscribe label.
            tvSubscribe.setVisibility(bean.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            tvSubscribed.setVisibility(bean.getIsFollow() == 1 ? View.VISIBLE : View.GONE);
            // The listener is created on each bind so it captures this position's bean, not the
            // one a recycled holder showed earlier.
            tvSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击订阅
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickSubscribe(bean.getPlatformId(), bean.getShare());
                    }
                }
            });
            // Bottom spacer appears only on the last row. For example, with 10 entries only
            // position 9 shows it.
            if (getAdapterPosition() == itemCount - 1) {
                viewMarginBottom.setVisibility(View.VISIBLE);
            } else {
                viewMarginBottom.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }

    /**
     * Implemented by the activity; receives the tapped entry's platform id and its share info,
     * which may be null.
     */
    protected interface OnClickChildListener {

        void onClickSubscribe(String platformId, DialogShareFragment.ShareInfo share);
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

}
