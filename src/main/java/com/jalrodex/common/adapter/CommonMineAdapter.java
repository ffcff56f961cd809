/*
 * Drives a RecyclerView for a personal page built from three row kinds: a header, a five-slot
 * order strip and plain item rows. Callers fill the list with setHeader first and then the add
 * methods. getItemViewType classifies each stored object by its class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder hands that same object to the holder's bind method.
 * Every tap handler here routes through UriDispatcher with the bound link or uri.
 */
package com.jalrodex.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.R;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */

public class CommonMineAdapter extends RecyclerView.Adapter {
    /**
     * Type codes returned by getItemViewType; the default of 0 from super matches none of them.
     */
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_ORDER = 2;
    private final int VIEW_TYPE_ITEM = 3;
    /**
     * A mixed list whose rows are a CommonMineHeaderBean, a List of order beans or a
     * CommonMineItemBean; each object's class picks its row type.
     */
    private List<Object> datas;
    private Context context;

    public CommonMineAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }


    /**
     * Clears every row, so it must be the first call when rebuilding; none of these mutators
     * notifies the RecyclerView, so the caller has to.
     */
    public void setHeader(CommonMineAdapter.CommonMineHeaderBean headerBean) {
        datas.clear();
        datas.add(headerBean);
    }

    /**
     * Adds a CommonMineItemBean, so the row renders as a plain item row, not an order slot.
     */
    public void addOrderItem(CommonMineAdapter.CommonMineItemBean itemBean) {
        datas.add(itemBean);
    }

    /**
     * The whole list becomes a single row, drawn as the order strip.
     */
    public void addOrders(List<CommonMineAdapter.CommonMineOrderBean> orders) {
        datas.add(orders);
    }

    /**
     * Each bean becomes its own row, appended after the rows already present.
     */
    public void addItems(List<CommonMineAdapter.CommonMineItemBean> items) {
        datas.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for any type outside the three cases.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_common_mine_header, parent, false);
                holder = new CommonMineHeaderHolder(itemView);
                break;
            case VIEW_TYPE_ORDER:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_common_mine_order, parent, false);
                holder = new CommonMineOrderHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_common_mine_item, parent, false);
                holder = new CommonMineItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because the type comes from the same object that is bound, so the
        // holder class and the data class always match.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                ((CommonMineHeaderHolder) holder).onBind((CommonMineAdapter.CommonMineHeaderBean) datas.get(position));
                break;
            case VIEW_TYPE_ORDER:
                ((CommonMineOrderHolder) holder).onBind((List<CommonMineAdapter.CommonMineOrderBean>) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((CommonMineItemHolder) holder).onBindViewHolder((CommonMineAdapter.CommonMineItemBean) datas.get(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The List test catches any list, whatever it holds; the add methods insert only these
        // three kinds, so they never reach the fallback.
        Object item = datas.get(position);
        if (item instanceof CommonMineAdapter.CommonMineHeaderBean) {
            return VIEW_TYPE_HEADER;
        } else if (item instanceof List) {
            return VIEW_TYPE_ORDER;
        } else if (item instanceof CommonMineAdapter.CommonMineItemBean) {
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    /**
     * item
     */
    public class CommonMineItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivItem;
        private TextView tvItem;
        private View vDivider;
        private TextView tvDesc;
        private ImageView ivArrow;

        public CommonMineItemHolder(View itemView) {
            super(itemView);
            ivItem = (ImageView) itemView.findViewById(R.id.iv_common_mine_item_icon);
            tvItem = (TextView) itemView.findViewById(R.id.tv_common_mine_item_text);
            vDivider = itemView.findViewById(R.id.view_common_mine_item_divider);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_common_mine_item_desc);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_common_mine_item_arrow);
        }

        public void onBindViewHolder(final CommonMineItemBean bean) {
            // Every field is rewritten on each bind, since a recycled holder still shows the last
            // row it held.
            ivItem.setImageResource(bean.resIcon);
            ivItem.setVisibility(bean.showIcon ? View.VISIBLE : View.GONE);
            tvItem.setText(bean.name);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            ((RecyclerView.LayoutParams) lp).topMargin = bean.topMargin ? ScreenUtils.dp2px(16) : 0;
            vDivider.setVisibility(bean.showDivider ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with a null uri still takes the click but dispatches nothing.
                    if (bean.uri != null) {
                        UriDispatcher.getInstance().dispatch(context, bean.uri);
                    }
                }
            });
            ivArrow.setVisibility(bean.showArrow ? View.VISIBLE : View.GONE);
            tvDesc.setVisibility(bean.showDesc ? View.VISIBLE : View.GONE);
            tvDesc.setText(bean.desc);
        }
    }

    public class CommonMineOrderHolder extends RecyclerView.ViewHolder {
        /**
         * A fixed table of five slots, each holding its container, label and icon view ids; the
         * three arrays below are sized from it and share its indexes.
         */
        private MyOrderBean[] myOrderBeans = new MyOrderBean[]{
                new MyOrderBean(
                        R.id.ll_common_mine_order_item_1,
                        R.id.tv_common_mine_order_1,
                        R.id.iv_common_mine_order_1),
                new MyOrderBean(
                        R.id.ll_common_mine_order_item_2,
                        R.id.tv_common_mine_order_2,
                        R.id.iv_common_mine_order_2),
                new MyOrderBean(
                        R.id.ll_common_mine_order_item_3,
                        R.id.tv_common_mine_order_3,
                        R.id.iv_common_mine_order_3),
                new MyOrderBean(
                        R.id.ll_common_mine_order_item_4,
                        R.id.tv_common_mine_order_4,
                        R.id.iv_common_mine_order_4),
                new MyOrderBean(
                        R.id.ll_common_mine_order_item_5,
                        R.id.tv_common_mine_order_5,
                        R.id.iv_common_mine_order_5)
        };
        private LinearLayout[] linearLayouts = new LinearLayout[myOrderBeans.length];
        private TextView[] textViews = new TextView[myOrderBeans.length];
        private ImageView[] imageViews = new ImageView[myOrderBeans.length];

        public CommonMineOrderHolder(View itemView) {
            super(itemView);
            for (int i = 0; i < myOrderBeans.length; i++) {
                linearLayouts[i] = (LinearLayout) itemView.findViewById(myOrderBeans[i].resLinearLayout);
                // Every slot starts hidden until onBind shows the ones that have data.
                linearLayouts[i].setVisibility(View.GONE);
                textViews[i] = (TextView) itemView.findViewById(myOrderBeans[i].resTextView);
                imageViews[i] = (ImageView) itemView.findViewById(myOrderBeans[i].resImageView);
            }
        }

        public void onBind(final List<CommonMineAdapter.CommonMineOrderBean> beans) {
            // A null list returns before touching any slot, so the slots keep whatever state they
            // were in; an empty one hides them all.
            if (beans == null) {
                return;
            }
            for (int i = 0; i < myOrderBeans.length; i++) {
                final int finalI = i;
                // Fills slots 0..min(beans.size(), 5)-1 and hides the rest, e.g. 3 beans show
                // slots 1 to 3 and hide 4 and 5.
                if (beans.size() > i) {
                    textViews[i].setText(beans.get(i).name);
                    imageViews[i].setImageResource(beans.get(i).resIcon);
                    linearLayouts[i].setVisibility(View.VISIBLE);
                    // The listener reads beans.get(finalI) only when tapped, and each bind
                    // replaces it, so it follows the latest list.
                    linearLayouts[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UriDispatcher.getInstance().dispatch(context, beans.get(finalI).link);
                        }
                    });
                } else {
                    linearLayouts[i].setVisibility(View.GONE);
                }

            }
        }


        /**
         * The three view ids of one order slot.
         */
        private class MyOrderBean {
            int resLinearLayout, resTextView, resImageView;

            public MyOrderBean(int resLinearLayout, int resTextView, int resImageView) {
                this.resLinearLayout = resLinearLayout;
                this.resTextView = resTextView;
                this.resImageView = resImageView;
            }
        }
    }

    public class CommonMineHeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvSetting;
        private ImageView ivAvatar;
        private TextView tvName;
        private ImageView ivGender;
        private TextView tvDesc;
        private ImageView ivSetting;

        public CommonMineHeaderHolder(View itemView) {
            super(itemView);
            tvSetting = (TextView) itemView.findViewById(R.id.tv_common_mine_setting);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_common_mine_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_common_mine_name);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_common_mine_gender);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_common_mine_desc);
            ivSetting = (ImageView) itemView.findViewById(R.id.iv_common_mine_setting);
        }

        public void onBind(final CommonMineAdapter.CommonMineHeaderBean bean) {
            // The settings text and the settings icon both dispatch the same bean.link.
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, bean.link);
                }
            });
            // If the Picasso call throws, the default avatar resource is loaded instead.
            try {
                Picasso.with(context).load(bean.avatar).fit().into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.ic_avatar_default).fit().into(ivAvatar);
            }
            tvName.setText(bean.name);
            ivGender.setVisibility(bean.isShowGender ? View.VISIBLE : View.GONE);
            // Only the exact string "1" picks the male icon; "0", "2" or null all show the female
            // icon.
            ivGender.setImageResource("1".equals(bean.gender) ? R.drawable.ic_male : R.drawable.ic_female);
            tvDesc.setVisibility(bean.isShowDesc ? View.VISIBLE : View.GONE);
            tvDesc.setText(bean.desc);
            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, bean.link);
                }
            });
        }

    }

    /**
     * Data for the header row, read directly from its public fields by CommonMineHeaderHolder.
     */
    public static class CommonMineHeaderBean {
        /** 头像 */
        public String avatar;
        /** 姓名 */
        public String name;
        /** 性别 1男  其他女 */
        public String gender;
        /** 描述 */
        public String desc;
        /** 设置绑定的uri */
        public String link;
        /** 是否显示性别 */
        public boolean isShowGender;
        /** 是否显示描述 */
        public boolean isShowDesc;

        public CommonMineHeaderBean(String avatar, String name, String gender, String desc, String link, boolean isShowGender, boolean isShowDesc) {
            this.avatar = avatar;
            this.name = name;
            this.gender = gender;
            this.desc = desc;
            this.link = link;
            this.isShowGender = isShowGender;
            this.isShowDesc = isShowDesc;
        }
    }

    /**
     * One slot of the order strip: a label, an icon resource and the link dispatched when the slot
     * is tapped.
     */
    public static class CommonMineOrderBean {
        public String name;
        public int resIcon;
        public String link;

        public CommonMineOrderBean(String name, int resIcon, String link) {
            this.name = name;
            this.resIcon = resIcon;
            this.link = link;
        }
    }

    /**
     * Data for a plain row. Both constructors take showDesc before showArrow, the reverse of the
     * field order, so callers must mind the argument order.
     */
    public static class CommonMineItemBean {
        public String name;
        public int resIcon;
        public Uri uri;
        public boolean topMargin;//是否显示topMargin
        public boolean showDivider;//是否显示下方的分割线
        public boolean showArrow;//是否显示箭头
        public boolean showDesc;//是否显示最右侧的描述文字
        public String desc;
        public boolean showIcon;//是否显示左侧图标


        /**
         * Leaves showIcon at false, so the row shows no left icon.
         */
        public CommonMineItemBean(String name, int resIcon, Uri uri, boolean topMargin, boolean showDivider, boolean showDesc, boolean showArrow, String desc) {
            this.name = name;
            this.resIcon = resIcon;
            this.uri = uri;
            this.topMargin = topMargin;
            this.showDivider = showDivider;
            this.showDesc = showDesc;
            this.showArrow = showArrow;
            this.desc = desc;
        }

        /**
         * Same as the other constructor plus showIcon; true makes the left icon visible.
         */
        public CommonMineItemBean(String name, int resIcon, Uri uri, boolean topMargin, boolean showDivider, boolean showDesc, boolean showArrow, String desc, boolean showIcon) {
            this.name = name;
            this.resIcon = resIcon;
            this.uri = uri;
            this.topMargin = topMargin;
            this.showDivider = showDivider;
            this.showDesc = showDesc;
            this.showArrow = showArrow;
            this.desc = desc;
            this.showIcon = showIcon;
        }
    }

}
