/*
 * Flattens one NewMediaBean into a mixed RecyclerView list made of an optional tip row followed by
 * content rows. When the bean has tips, the datas list holds the bean itself at position 0,
 * followed by its ListBean entries. getItemViewType picks the row type from each element's class,
 * and TipHolder or ItemHolder binds it. setData replaces everything on a refresh, while addData
 * appends a later page's items without adding another tip row.
 */
package com.renvatra.flylamp.newmedia.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMediaAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_TIP = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private Context context;
    /**
     * Holds mixed element types: NewMediaBean stands for the tip row and NewMediaBean.ListBean for
     * each content row, and getItemViewType maps only these two classes to a view type.
     */
    private List<Object> datas;

    public NewMediaAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clears first, so a null bean leaves an empty list and still notifies the view.
     */
    public void setData(NewMediaBean bean) {
        datas.clear();
        if (bean == null) {
            notifyDataSetChanged();
            return;
        }
        // The tip row is added only when the tip list is non-null and non-empty, so
        // TipHolder.onBind always has at least one segment to iterate.
        if (bean.getTip() != null && bean.getTip().size() > 0) {
            datas.add(bean);
        }
        if (bean.getList() != null) {
            datas.addAll(bean.getList());
        }
        notifyDataSetChanged();
    }

    /**
     * A null bean or a null list changes nothing and sends no notification; otherwise the items
     * are appended after the existing rows.
     */
    public void addData(NewMediaBean newBean) {
        if (newBean != null && newBean.getList() != null) {
            datas.addAll(newBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TIP: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_newmedia_tip, parent, false);
                holder = new TipHolder(itemView);
                break;
            }
            case VIEW_TYPE_ITEM: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_newmedia_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TIP:
                ((TipHolder) holder).onBind((NewMediaBean) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((ItemHolder) holder).bindData((NewMediaBean.ListBean) datas.get(position), getItemCount());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        if (item instanceof NewMediaBean) {
            return VIEW_TYPE_TIP;
        } else if (item instanceof NewMediaBean.ListBean) {
            return VIEW_TYPE_ITEM;
        }
        // Any other element class falls back to the base adapter's default type.
        return super.getItemViewType(position);
    }


    protected class TipHolder extends RecyclerView.ViewHolder {
        private TextView tvTip;

        public TipHolder(View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tv_tip);
        }

        /**
         * Works in two passes: the first joins all tip contents into one string, the second
         * colours each segment at its offset. For example, the tips "Earn " (#FF0000) and "10%"
         * (#00FF00) give "Earn 10%" with spans [0,5) and [5,8). Here s holds the text placed so
         * far, so its length is the start of the next segment. Color.parseColor throws
         * IllegalArgumentException on a string it cannot parse.
         */
        protected void onBind(NewMediaBean bean) {
            String desc = "";
            for (NewMediaBean.TipBean tipBean : bean.getTip()) {
                desc += tipBean.getContent();
            }
            SpannableString spannableString = new SpannableString(desc);
            ForegroundColorSpan colorSpan;
            String s = "";
            for (NewMediaBean.TipBean tipBean : bean.getTip()) {
                colorSpan = new ForegroundColorSpan(Color.parseColor(tipBean.getColor()));
                spannableString.setSpan(colorSpan, s.length(), s.length() + tipBean.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s += tipBean.getContent();
            }
            tvTip.setText(spannableString);
        }
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvDate;
        private final LinearLayout llProfit;
        private final TextView tvProfit;
        private final TextView tvProfitDesc;
        private TextView tvDesc;
        private ImageView ivIcon;
        private View viewMarginBottom;
        /**
         * Read once per holder in the constructor and reused to size the icon on every bind.
         */
        private int screenWidth;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            viewMarginBottom = itemView.findViewById(R.id.view_margin_bottom);
            llProfit = itemView.findViewById(R.id.ll_profit);
            tvProfit = itemView.findViewById(R.id.tv_profit);
            tvProfitDesc = itemView.findViewById(R.id.tv_profit_desc);
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        public void bindData(NewMediaBean.ListBean itemBean, int itemCount) {
            tvTitle.setText(itemBean.getTitle());
            tvDate.setText(itemBean.getDate());
            // Hidden first because holders are recycled; otherwise a row without profit would keep
            // a previous row's profit block.
            llProfit.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(itemBean.getProfit())) {
                llProfit.setVisibility(View.VISIBLE);
                tvProfit.setText(itemBean.getProfit());
                tvProfitDesc.setText(itemBean.getProfitDesc());
            }
            // Reassigned on every bind, so a click always follows the item currently shown in the
            // recycled view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcherUtil.jump(context, itemBean.getLink());
                }
            });
            tvDesc.setText(itemBean.getDesc());
            // Gives the icon a third of the screen width and a 3:2 shape using integer division.
            // For example, a 1080 px screen gives width 360 and height 1080/3*2/3 = 240.
            ivIcon.getLayoutParams().width = screenWidth / 3;
            ivIcon.getLayoutParams().height = screenWidth / 3 * 2 / 3;
            PicassoUtil.setCenterCropImage(context, itemBean.getIcon(), ivIcon);
            // Only the last adapter position shows the bottom spacer. Because addData calls
            // notifyDataSetChanged, the previous last row is rebound with the new count and hides
            // its spacer.
            if ((itemCount - 1) == getAdapterPosition()) {
                viewMarginBottom.setVisibility(View.VISIBLE);
            } else {
                viewMarginBottom.setVisibility(View.GONE);
            }
        }
    }
}
