/*
 * Holds the platform's item rows for the detail list and binds each one to a card with image,
 * title, price, stock and sales. setDataList replaces the whole list on a reload, addDataList
 * appends later pages, and both redraw the whole RecyclerView. Tapping a row opens its item link
 * with an extra fromPlatform query pair. Only the first row shows a top spacer, and only the last
 * row shows a bottom spacer in place of the divider.
 */
package com.renvatra.flylamp.platform.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台详情 adapter
 */
public class PlatformDetailAdapter extends RecyclerView.Adapter<PlatformDetailAdapter.ItemHolder> {

    /**
     * Created in the constructor and never null; rows are added into it with addAll, so the
     * adapter never holds the bean's own list.
     */
    private List<PlatformDetailBean.ListBean> dataList;
    private Context context;

    public PlatformDetailAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * 根据请求结果设置dataList
     *
     * @param detailBean
     */
    protected void setDataList(PlatformDetailBean detailBean) {
        // Cleared first, so a null response or a missing list leaves zero rows;
        // notifyDataSetChanged runs on every path.
        dataList.clear();
        if (detailBean == null) {
            notifyDataSetChanged();
        } else {
            if (detailBean.getList() != null && detailBean.getList().size() > 0) {
                dataList.addAll(detailBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多数据
     *
     * @param detailBean
     */
    protected void addDataList(PlatformDetailBean detailBean) {
        // Null or empty pages are ignored, so nothing is redrawn when the last page comes back
        // empty.
        if (detailBean != null && detailBean.getList() != null && !detailBean.getList().isEmpty()) {
            dataList.addAll(detailBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public PlatformDetailAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.platform_item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformDetailAdapter.ItemHolder holder, int position) {
        // Passes the current item count so the holder can tell whether it is bound to the last
        // row.
        holder.onBind(dataList.get(position), getItemCount());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivIcon;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvStock;
        private TextView tvSale;
        private View viewTop, viewBottom, viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvStock = itemView.findViewById(R.id.tv_stock);
            tvSale = itemView.findViewById(R.id.tv_sale);
            viewTop = itemView.findViewById(R.id.view_margin_top);
            viewBottom = itemView.findViewById(R.id.view_margin_bottom);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        /**
         * 设置View数据绑定以及点击事件
         *
         * @param bean
         */
        protected void onBind(final PlatformDetailBean.ListBean bean, int itemCount) {
            PicassoUtil.setCenterCropImage(context, bean.getImage(), ivIcon);
            tvName.setText(bean.getTitle());
            tvPrice.setText(bean.getPrice());
            tvStock.setText("库存：" + bean.getQuantity());
            tvSale.setText("销量：" + bean.getSales());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The suffix starts with '&', so it joins an existing query: a link ending in
                    // '?id=5' becomes '?id=5&fromPlatform=fromPlatform'.
                    UriDispatcherUtil.jump(context, bean.getLink() + "&fromPlatform=fromPlatform");
                }
            });
            // Visibility is set on both branches because holders are recycled; without the else, a
            // holder last used for row 0 would keep its top spacer.
            if (getAdapterPosition() == 0) {
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
            // With 3 items, only position 2 hides the divider (INVISIBLE keeps its space) and
            // shows the bottom spacer. Because addDataList redraws every row, the previous last
            // row is re-bound and gets its divider back when a page is appended.
            if (getAdapterPosition() == itemCount - 1) {
                viewLine.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.GONE);
            }
        }
    }
}
