/*
 * Holds the shop rows for the choose-shop list and reports taps to a single listener. setDataList
 * replaces the rows on a refresh and addDataList appends a page. Each row's holder shows the logo,
 * name, description and distance, and a tap forwards that row's shop id and name.
 */
package com.renvatra.flylamp.chooseShop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {

    private Context context;
    /**
     * Created once and then only cleared or extended; page contents are copied in with addAll, so
     * the Bean's own list is not kept.
     */
    private List<Bean.ListBean> dataList;

    ListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    void setDataList(Bean bean) {
        // Clearing first means a null bean or a null list leaves no rows, and the view is still
        // notified so the old rows disappear.
        dataList.clear();
        if (bean == null) {
            this.notifyDataSetChanged();
        } else {
            if (bean.getList() != null) {
                dataList.addAll(bean.getList());
            }
            this.notifyDataSetChanged();
        }
    }

    void addDataList(Bean bean) {
        // Null beans, null lists and empty pages return without notifying, so an empty last page
        // leaves the rows unchanged.
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            return;
        }
        dataList.addAll(bean.getList());
        this.notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.choonse_shop_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivIcon;
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvDistance;

        ItemHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvDistance = view.findViewById(R.id.tv_distance);
        }

        void onBind(final Bean.ListBean bean) {
            // Holders are recycled, so every field is set on each bind and the click listener is
            // replaced with one that captures this row's bean.
            PicassoUtil.setCenterCropImage(context, bean.getLogo(), ivIcon);
            tvName.setText(bean.getName());
            tvDesc.setText(bean.getDesc());
            tvDistance.setText(bean.getDistance());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after rows are bound;
                    // with none set a tap does nothing.
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickItem(bean.getShopId(), bean.getName());
                    }
                }
            });
        }
    }

    interface OnClickChildListener {
        void onClickItem(String shopId, String name);
    }

    private OnClickChildListener onClickChildListener;

    void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }
}
