/*
 * Shows goods categories in a swipe-menu list and supports reordering through an ItemTouchHelper.
 * setData replaces the backing list with the bean's entries, and each row binds one ListBean.
 * Tapping a row dispatches a URI that opens that category's goods. Drag moves rearrange the
 * backing list in place, so positions stay in step with what is shown.
 */
package com.renvatra.flylamp.goodsManage.home.goodscategory;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.helper.ItemTouchHelperAdapter;
import com.renvatra.flylamp.widgets.helper.OnStartDragListener;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public class GoodsCategoryAdapter extends SwipeMenuAdapter<GoodsCategoryAdapter.ItemHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Typed as Object but cast to GoodsCategoryBean.ListBean in onBindViewHolder, so it must hold
     * only ListBean entries.
     */
    private ArrayList<Object> data;

    private OnStartDragListener startDragListener;

    public GoodsCategoryAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * The list is cleared first, so a null bean leaves an empty list rather than the old rows. The
     * full notifyDataSetChanged also redraws every divider, whose width depends on which row is
     * last.
     */
    public void setData(GoodsCategoryBean data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_goodscategory_item, parent, false);
    }

    @Override
    public ItemHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ItemHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData((GoodsCategoryBean.ListBean) data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removes and reinserts instead of swapping, which shifts the rows in between. For
        // example, moving [A, B, C] from 0 to 2 removes A to give [B, C], then inserts it at index
        // 2 to give [B, C, A].
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The row is not removed from data; only a full redraw is requested.
        notifyDataSetChanged();
    }

    public void setOnStartDragListener(OnStartDragListener startDragListener) {
        this.startDragListener = startDragListener;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {

        private final View vBottom;
        private ImageView ivMinusAccount;
        private TextView tvAccountName;
        private LinearLayout llTopItem;
        private TextView tvMoney;
        private ImageView ivMove;
        private LinearLayout llItem;

        public ItemHolder(View itemView) {
            super(itemView);
            ivMinusAccount = (ImageView) itemView.findViewById(R.id.iv_minus_account);
            tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
            llTopItem = (LinearLayout) itemView.findViewById(R.id.ll_topItem);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            ivMove = (ImageView) itemView.findViewById(R.id.iv_move);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            vBottom = itemView.findViewById(R.id.v_bottom);

        }

        public void bindData(final GoodsCategoryBean.ListBean bean) {
            tvAccountName.setText(bean.getName());
            tvMoney.setText(bean.getItemCount());
            // getItemCount resolves to the adapter's count because ItemHolder is an inner class.
            final int pos = getAdapterPosition();

            // The last item's bottom divider spans the full width
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vBottom.getLayoutParams();
            // Both branches set the margin because holders are recycled and would otherwise keep
            // the margin of the row they last showed.
            if (pos == getItemCount() - 1) {
                lp.leftMargin = 0;
            } else {
                lp.leftMargin = ScreenUtils.dp2px(16);
            }
            vBottom.setLayoutParams(lp);

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the category's goods list, passing group id and name (encoded) as query
                    // parameters.
                    UriDispatcher.getInstance().dispatch(context, "flylamp://categoryGoods?groupId=" + bean.getGroupId() + "&groupName=" + Uri.encode(bean.getName()));
                }
            });
        }
    }
}
