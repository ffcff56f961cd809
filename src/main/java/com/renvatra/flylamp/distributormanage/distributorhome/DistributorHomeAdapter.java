/*
 * Backs the friend list with one flat list of rows: setData replaces the rows with a result's
 * list, and addData appends a further page. Each bound row shows avatar, name and description and
 * routes a click to the distributor data screen by userId. It shows the rank and urge icons only
 * when their URLs are non-empty and passes urge-icon clicks to an optional OnClickChildListener.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class DistributorHomeAdapter extends RecyclerView.Adapter<DistributorHomeAdapter.ItemHolder> {


    private Context context;
    /**
     * Created empty in the constructor and never replaced, only cleared and refilled, so it is
     * never null.
     */
    private List<DistributorHomeBean.ListBean> dataList;
    private OnClickChildListener onClickChildListener;

    public DistributorHomeAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_distributormanage_home, parent, false);
        return new ItemHolder(itemView);
    }

    public void setData(DistributorHomeBean bean) {
        // Cleared first, so a null bean or an empty list leaves the screen with no rows.
        dataList.clear();
        if (bean == null) {
            notifyDataSetChanged();
        } else {
            if (bean.getList() != null && bean.getList().size() > 0) {
                dataList.addAll(bean.getList());
            }
            notifyDataSetChanged();
        }
    }

    public void addData(DistributorHomeBean newBean) {
        if (newBean != null) {
            // A null bean or an empty page changes nothing and skips the notify; with 10 rows
            // shown and a page of 10, the list grows to 20.
            if (newBean.getList() != null && !newBean.getList().isEmpty()) {
                dataList.addAll(newBean.getList());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvdesc;
        private final TextView tvtitle;
        private final RoundedImageView ivphoto;
        private ImageView ivRank;
        private ImageView ivUrge;

        public ItemHolder(View itemView) {
            super(itemView);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvtitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivphoto = (RoundedImageView) itemView.findViewById(R.id.iv_photo);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            ivUrge = (ImageView) itemView.findViewById(R.id.iv_urge);
        }

        public void bindData(final DistributorHomeBean.ListBean itemBean){
            PicassoUtil.setCenterCropImage(context,itemBean.getAvatar(),ivphoto);
            tvtitle.setText(itemBean.getName());
            tvdesc.setText(itemBean.getDesc());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without a userId ignores clicks. Otherwise the route carries the id as
                    // its userId query parameter, the key the data screen reads.
                    if (!TextUtils.isEmpty(itemBean.getUserId())) {
                        UriDispatcher.getInstance().dispatch(context, "flylamp://distributorData?userId=" + itemBean.getUserId());
                    }
                }
            });
            // Both icons are reset to hidden first because rows are recycled; without this a row
            // could keep the icon of a previous item.
            ivRank.setVisibility(View.GONE);
            ivUrge.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemBean.getVipIcon())) {
                ivRank.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterInsideImage(context,itemBean.getVipIcon(),ivRank);
            }
            if (!TextUtils.isEmpty(itemBean.getUrgeIcon())) {
                ivUrge.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterInsideImage(context,itemBean.getUrgeIcon(),ivUrge);
            }
            // The listener is read at click time, so one set after binding still applies; with
            // none set the click does nothing.
            ivUrge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickUrge(itemBean.getUserId());
                    }

                }
            });
        }
    }

    /**
     * It is protected and the interface is package-private, so callers in this package, such as
     * the fragment, can register it.
     */
    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    interface OnClickChildListener {

        void onClickUrge(String userId);
    }

}
