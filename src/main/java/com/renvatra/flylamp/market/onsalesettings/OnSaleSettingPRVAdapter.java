/*
 * Lays out the on-sale settings list: a header row for the item, then one editable row per SKU.
 * setData stores the bean and the ratio that turns a sale price into a profit. Each SKU row writes
 * the typed price and its computed profit back into its own list entry, so the activity can read
 * the prices from the same bean when it submits. A tap on the header's group setting is passed to
 * the listener given through setOnEventSendListener.
 */
package com.renvatra.flylamp.market.onsalesettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OnSaleSettingPRVAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_TOP_HOLDER = 0;
    private static final int VIEW_TYPE_ITEM_HOLDER = 1;

    Context context;
    private OnSaleSettingsBean bean;
    /**
     * Profit per unit of sale price. It is 1 when the bean has no skus, otherwise the skus' ratio.
     */
    private double ratio;   //比例
    private int type;

    public OnSaleSettingPRVAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(OnSaleSettingsBean bean) {
        this.bean = bean;
        // Reset on every setData so a bean without skus does not keep the ratio of an earlier
        // bean.
        ratio = 1;
        if (bean.getSkus() != null) {
            //这里拿到比例，需要做价格输入的计算
            ratio = bean.getSkus().getRatio();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_TOP_HOLDER;
        // Position 0 is always the header; position n maps to sku list index n - 1.
        if (position == 0) {
            viewType = VIEW_TYPE_TOP_HOLDER;
        } else if (bean.getSkus().getList().get(position - 1) instanceof OnSaleSettingsBean.SkusBean.ListBean) {
            viewType = VIEW_TYPE_ITEM_HOLDER;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only these two view types are created; the casts in onBindViewHolder rely on that.
        if (viewType == VIEW_TYPE_TOP_HOLDER) {
            holder = new TopHolder(LayoutInflater.from(context).inflate(R.layout.customer_market_onsale_item_top, parent, false));
        } else if (viewType == VIEW_TYPE_ITEM_HOLDER) {
            holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.customer_market_onsale_item_sku, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP_HOLDER:
                ((TopHolder) holder).onBind(bean);
                break;
            case VIEW_TYPE_ITEM_HOLDER:
                ((ItemHolder) holder).onBind(bean.getSkus().getList().get(position - 1));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Gives no rows without a bean or its item info, and just the header when there is no sku
        // list. Otherwise it gives one header plus one row per sku, so 3 skus give 4 rows.
        return bean != null && bean.getItemInfo() != null ? (bean.getSkus() != null && bean.getSkus().getList() != null ? bean.getSkus().getList().size() + 1 : 1) : 0;
    }

    /**
     * Binds one sku: a price field, the derived profit, the suggested price, the spec and the
     * stock.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvSpecificationTitle;
        TextView tvSpecificationDesc;
        TextView tvSuggestPriceTitle;
        TextView tvSuggestPriceDesc;
        TextView tvPriceTitle;
        EditText etPriceDesc;
        TextView tvProfitDesc;
        TextView tvProfitTitle;
        TextView tvSkuNum;

        public ItemHolder(View itemView) {
            super(itemView);
            tvSpecificationTitle = itemView.findViewById(R.id.tv_specification_title);
            tvSpecificationDesc = itemView.findViewById(R.id.tv_specification_desc);
            tvSuggestPriceTitle = itemView.findViewById(R.id.tv_suggest_price_title);
            tvSuggestPriceDesc = itemView.findViewById(R.id.tv_suggest_price_desc);
            tvPriceTitle = itemView.findViewById(R.id.tv_price_title);
            etPriceDesc = itemView.findViewById(R.id.et_price_desc);
            tvProfitDesc = itemView.findViewById(R.id.tv_profit_desc);
            tvProfitTitle = itemView.findViewById(R.id.tv_profit_title);
            tvSkuNum = itemView.findViewById(R.id.tv_sku_num);
        }

        public void onBind(OnSaleSettingsBean.SkusBean.ListBean itemBean) {
            // Kept out of recycling because each bind adds a new text listener. A reused holder
            // would otherwise go on writing into the sku it was first bound to.
            setIsRecyclable(false);
            // Only a non-empty saved price is shown. The cursor moves to its end so typing
            // continues after it.
            if (!TextUtils.isEmpty(itemBean.getSalePrice())) {
                etPriceDesc.setText(itemBean.getSalePrice());
                etPriceDesc.setSelection(etPriceDesc.getText().length());
            }
            // Each edit writes the sale price and profit back into itemBean, and the activity
            // later submits from that bean. Profit is price × ratio, e.g. 10 × 0.15 gives "1.5".
            // Empty input, or a lone decimal point before any digit, gives "0.00".
            etPriceDesc.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String salePrice = s.toString();
                    itemBean.setSalePrice(salePrice);
                    if (TextUtils.isEmpty(salePrice) || ".".equals(salePrice)) {
                        tvProfitDesc.setText("0.00");
                        itemBean.setProfit("0.00");
                    } else {
                        String profit = getDoubleTwo(Double.parseDouble(salePrice) * ratio);
                        itemBean.setProfit(profit);
                        tvProfitDesc.setText(profit);
                    }
                }
            });

            // Shows the profit for the price already in the bean. The setText above ran before the
            // listener was added, so it computed nothing.
            String salePrice = itemBean.getSalePrice();
            if (!TextUtils.isEmpty(salePrice) && !".".equals(salePrice)) {
                tvProfitDesc.setText(getDoubleTwo(Double.parseDouble(salePrice) * ratio));
            } else {
                tvProfitDesc.setText("0.00");
            }
            tvSuggestPriceDesc.setText(itemBean.getPrice());
            tvSpecificationDesc.setText(itemBean.getSpec());
            // The stock label reads "库存 5件" for a quantity of 5.
            tvSkuNum.setText("库存 " + itemBean.getQuantity() + "件");
        }

        private String getDoubleTwo(double doubleValue) {
            return getRoundDoubleValue(doubleValue);
        }

        /**
         * Truncates the exact binary value of the double to two decimals rather than rounding it,
         * then prints the result as a double, so trailing zeros drop. For example, 3.999 gives
         * "3.99", 2.5 gives "2.5" and 4 gives "4.0".
         */
        public String getRoundDoubleValue(double doubleValue) {
            BigDecimal b = new BigDecimal(doubleValue);
            return String.valueOf(b.setScale(2, RoundingMode.DOWN).doubleValue());
        }
    }

    /**
     * Header row with the item's cover, title, description, the first two policy texts and the
     * current group setting.
     */
    protected class TopHolder extends RecyclerView.ViewHolder {

        RoundedImageView rivCover;
        TextView tvName;
        TextView tvCountPeople;
        TextView tvDistribution1;
        TextView tvDistribution2;
        TextView tvDistribution3;
        TextView tvGoodsSetting;
        LinearLayout llGoodsSetting;

        public TopHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCountPeople = itemView.findViewById(R.id.tv_count_people);
            tvDistribution1 = itemView.findViewById(R.id.tv_distribution_1);
            tvDistribution2 = itemView.findViewById(R.id.tv_distribution_2);
            tvDistribution3 = itemView.findViewById(R.id.tv_distribution_3);
            tvGoodsSetting = itemView.findViewById(R.id.tv_goods_setting);
            llGoodsSetting = itemView.findViewById(R.id.ll_goods_setting);
        }

        public void onBind(OnSaleSettingsBean bean) {
            OnSaleSettingsBean.ItemInfoBean infoBean = bean.getItemInfo();
            // Reads policy entries 0 and 1 and the first cover image, so the bean is expected to
            // carry at least two policies and one image source.
            tvDistribution1.setText(bean.getPolicy().get(0).getContent());
            tvDistribution2.setText(bean.getPolicy().get(1).getContent());
            PicassoUtil.setCenterCropImage(context, infoBean.getCoverImage().getSrc().get(0), rivCover);
            tvName.setText(infoBean.getTitle());
            tvCountPeople.setText(infoBean.getDesc());
            // Shows the number of chosen groups, such as "2个", or "未设置" when there are none. A
            // non-empty goods type further down replaces either text.
            if (bean.getGroupIds() != null && bean.getGroupIds().size() > 0) {
                tvGoodsSetting.setText(bean.getGroupIds().size() + "个");
            } else {
                tvGoodsSetting.setText("未设置");
            }

            llGoodsSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener through the outer adapter, so setOnEventSendListener has
                    // to be called before the header can be tapped.
                    OnSaleSettingPRVAdapter.this.onEventSendListener.onEventSend();
                }
            });

            if (!TextUtils.isEmpty(bean.getItemInfo().getGoodsType())) {
                tvGoodsSetting.setText(bean.getItemInfo().getGoodsType());
            }
        }
    }

    /**
     * Receives taps on the header's group setting. The activity sets it in initViews, before it
     * requests any data.
     */
    private OnEventSendListener onEventSendListener;

    interface OnEventSendListener {
        void onEventSend();
    }

    public void setOnEventSendListener(OnEventSendListener onEventSend) {
        this.onEventSendListener = onEventSend;
    }
}
