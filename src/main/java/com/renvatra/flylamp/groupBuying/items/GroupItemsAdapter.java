/*
 * Holds the group-buy entries in one list that setDatas replaces on refresh and addDatas extends
 * for later pages, each followed by a full notifyDataSetChanged. Each row shows a cover sized from
 * the screen width and the item's aspect ratio, plus its title, price and count. Tapping a row
 * follows the item's link, while its group-buy button passes the activity id to the listener set
 * through setOnClickChildListener.
 */
package com.renvatra.flylamp.groupBuying.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupItemsAdapter extends RecyclerView.Adapter<GroupItemsAdapter.ItemHolder> {


    private Context context;
    private List<GroupItemsBean.ListBean> datas;
    private OnClickChildListener onClickChildListener;

    public GroupItemsAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();

    }

    /**
     * Clears first, so a null bean or a null list leaves the adapter empty while the view is still
     * notified.
     */
    protected void setDatas(GroupItemsBean groupItemsBean) {
        datas.clear();
        if(groupItemsBean == null){
            notifyDataSetChanged();
        }else{
            if(groupItemsBean.getList() != null){
                datas.addAll(groupItemsBean.getList());
            }
            notifyDataSetChanged();
        }
    }
    /**
     * A null bean changes nothing and sends no notification; a null list only triggers a
     * notification.
     */
    protected void addDatas(GroupItemsBean groupItemsBean){
        if(groupItemsBean != null){
            if(groupItemsBean.getList() != null){
                datas.addAll(groupItemsBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.groupbuying_item_items,parent,false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The item count is passed so the holder can tell whether it is binding the last row.
        holder.onBind(datas.get(position),getItemCount());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivIcon;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tvGroupBuy;
        private View vMarginBottom;
        private int screenWidth;

        public ItemHolder(View itemView) {
            super(itemView);
            ivIcon = (RoundedImageView)itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView)itemView.findViewById(R.id.tv_price);
            tvCount = (TextView)itemView.findViewById(R.id.tv_count);
            tvGroupBuy = (TextView)itemView.findViewById(R.id.tv_group_buy);
            vMarginBottom = itemView.findViewById(R.id.view_margin_bottom);

            // The screen width is read once, when the holder is created, and reused on every bind.
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        protected void onBind(final GroupItemsBean.ListBean bean,int itemCount) {
            // The cover width is the screen width minus 24dp, and its height is width / ar. For
            // example, on a 1080 px screen where dp2px(24) gives 72, the width is 1008, and an ar
            // of 2.0 gives a height of 504.
            ivIcon.getLayoutParams().width = screenWidth - ScreenUtils.dp2px(24);
            ivIcon.getLayoutParams().height = (int)(ivIcon.getLayoutParams().width / bean.getAr());
            PicassoUtil.setCenterCropImage(context,bean.getCover(),ivIcon);
            tvTitle.setText(bean.getTitle());
            tvPrice.setText(bean.getPrice());
            tvCount.setText(bean.getPinQuantity());

            // Both listeners are rebound on every bind so they capture the current bean; a
            // recycled holder never keeps the previous item's id or link.
            tvGroupBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener set, the tap does nothing.
                    if(onClickChildListener != null){
                        onClickChildListener.onClickGroupBuy(bean.getActivityId());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcherUtil.jump(context, bean.getLink());
                }
            });

            // only the last item shows the bottom margin
            vMarginBottom.setVisibility(View.GONE);
            // The spacer is reset to gone on every bind because holders are recycled. It is then
            // shown only when getAdapterPosition equals itemCount - 1, for example position 9 of
            // 10 items.
            if(getAdapterPosition() == itemCount - 1){
                vMarginBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implemented by the activity to run the membership check and the group creation.
     */
    interface OnClickChildListener{
        void onClickGroupBuy(String activityId);
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }
}
