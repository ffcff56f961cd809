/*
 * Shows a paged list of goods in a RecyclerView, with one row for each entry in a
 * SubCategoryBean's list. setData replaces the list and addData appends another page, and each is
 * followed by a full refresh. Each row shows the entry's image and texts, plus a button whose
 * state depends on whether the entry is already distributed. Taps become route URIs that are
 * handed to UriDispatcher.
 */
package com.renvatra.flylamp.market.home.subcategory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.PicassoUtil;

public class SubCategoryPtrAdapter extends RecyclerView.Adapter<SubCategoryPtrAdapter.ItemHolder> {

    private Context context;
    /**
     * Holds the current list. It is null until the first setData or addData, and until then
     * getItemCount reports no rows.
     */
    private SubCategoryBean bean;

    public SubCategoryPtrAdapter(Context context) {
        this.context = context;
    }

    public void setData(SubCategoryBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page's entries to the current list. With no bean yet (no first page has
     * loaded) the page becomes the list.
     */
    public void addData(SubCategoryBean newBean) {
        if (bean == null) {
            bean = newBean;
        } else {
            bean.getList().addAll(newBean.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.customer_market_item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only reached when getItemCount is above zero, so bean and its list are set here.
        holder.bind(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero with no data or a null list, so the view can be attached before any load.
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }

    /**
     * Caches the row's views. They are looked up once per inflated row and reused on every bind.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivCover;
        TextView tvName;
        TextView tvCountPeople;
        TextView tvProfit;
        TextView tvPrice;
        ImageView ivPlusButton;

        public ItemHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCountPeople = itemView.findViewById(R.id.tv_count_people);
            tvProfit = itemView.findViewById(R.id.tv_profit);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivPlusButton = itemView.findViewById(R.id.iv_plus_button);
        }

        public void bind(SubCategoryBean.ListBean itemBean) {
            PicassoUtil.setCenterCropImage(context, itemBean.getImage(), ivCover);
            tvName.setText(itemBean.getTitle());
            tvCountPeople.setText(itemBean.getDesc());
            tvProfit.setText(itemBean.getProfit());
            tvPrice.setText(itemBean.getPrice());
            // Rows are reused, so both branches set the icon and the listener. Clearing the
            // listener here stops a "+" handler left over from an earlier entry from firing on an
            // already distributed one.
            if (itemBean.getIsDistributed().equals("1")) {
                //代表已分销
                ivPlusButton.setImageResource(R.drawable.custom_market_ic_check);
                ivPlusButton.setOnClickListener(null);
            } else {
                //未分销
                ivPlusButton.setImageResource(R.drawable.customer_market_ic_red_plus);
                // The "+" opens the marketSetting route with this entry's item id as the itemId
                // query parameter.
                ivPlusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //此处请求点击 “+”
                        UriDispatcher.getInstance().dispatch(context, "flylamp://marketSetting?itemId=" + itemBean.getItemId());
                    }
                });
            }

            // The whole row opens the link the entry carries. The listener is set on every bind so
            // it always follows the bound entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //此处请求item点击
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
