/*
 * Turns one PlatformShopBean into at most two list rows: a header row bound to the bean itself,
 * and a grid row holding the bean's modules, added only when that list is non-empty. setDatas
 * rebuilds the backing list, and getItemViewType picks the row type from the class of each entry.
 * onCreateViewHolder and onBindViewHolder then dispatch on that type to TopHolder or FuncHolder.
 * Module taps either open the module link or, for the invite action, call back through
 * OnClickChildListener so the hosting screen can show sharing.
 */
package com.renvatra.flylamp.platform.index;

import android.annotation.SuppressLint;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PlatformShopAdapter extends RecyclerView.Adapter {
    /**
     * Row type values returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final static int VIEW_TYPE_TOP = 1;//平台信息
    private final static int VIEW_TYPE_FUNC = 2;//功能入口

    private Context context;
    /**
     * Holds either nothing or a PlatformShopBean optionally followed by a FuncBean, so only
     * positions 0 and 1 are ever used.
     */
    private List<Object> datas;


    public PlatformShopAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    protected void setDatas(PlatformShopBean shopBean) {
        // The list is cleared first so a null bean leaves zero rows; both branches notify so the
        // RecyclerView redraws.
        datas.clear();
        if (shopBean == null) {
            notifyDataSetChanged();
        } else {
            datas.add(shopBean);
            // Example: a bean with three modules gives two rows, while one with a null or empty
            // module list gives only the header row.
            if (shopBean.getModules()!= null && !shopBean.getModules().isEmpty()) {
                datas.add(new FuncBean(shopBean.getModules()));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known type inflates its layout against the parent without attaching it, since
        // RecyclerView attaches item views itself.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                View itemView = LayoutInflater.from(context).inflate(R.layout.platform_item_shop_top, parent, false);
                holder = new PlatformShopAdapter.TopHolder(itemView);
                break;
            case VIEW_TYPE_FUNC:
                itemView = LayoutInflater.from(context).inflate(R.layout.platform_item_shop_func, parent, false);
                holder = new PlatformShopAdapter.FuncHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the holder because both this switch and onCreateViewHolder use the type
        // derived from the same entry.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((PlatformShopAdapter.TopHolder) holder).onBind((PlatformShopBean) datas.get(position));
                break;
            case VIEW_TYPE_FUNC:
                ((PlatformShopAdapter.FuncHolder) holder).onBind((FuncBean) datas.get(position));
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in datas, so 0, 1 or 2.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Chooses by the entry's runtime class; an entry of any other class falls back to the base
        // adapter's type.
        Object item = datas.get(position);
        if (item instanceof PlatformShopBean) {
            viewType = VIEW_TYPE_TOP;
        } else if (item instanceof FuncBean) {
            viewType = VIEW_TYPE_FUNC;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Set by the hosting screen; while it is null, invite taps fall through to opening the
     * module's link.
     */
    private OnClickChildListener onClickChildListener;

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    interface OnClickChildListener {
        void onClickShare();
    }

    /**
     * Wraps the module list so it gets its own entry and row type in datas; it keeps the bean's
     * list reference rather than a copy.
     */
    private class FuncBean {
        private List<PlatformShopBean.ModulesBean> list;

        private FuncBean(List<PlatformShopBean.ModulesBean> list) {
            this.list = list;
        }

    }

    /**
     * Binds the header: today and yesterday figures with a tappable block for each of turnover,
     * orders and page views, plus the platform logo, rank icon, name and description.
     */
    class TopHolder extends RecyclerView.ViewHolder{
        private TextView tvMoneyTotal;//今日销售额
        private TextView tvCountPeople;//预览人数
        private TextView tvCountOrder;//订单数
        private TextView tvCountItem;//浏览量
        private TextView tvMoneyTotalOld;//昨日销售额
        private TextView tvCountPeopleOld;//预览人数
        private TextView tvCountOrderOld;//订单数
        private TextView tvCountItemOld;//浏览量
        private LinearLayout llIncome;
        private LinearLayout llOrder;
        private LinearLayout llArticle;

        private TextView tvMoneyTitle;
        private TextView tvOrderTitle;
        private TextView tvBroseTitle;

        private ImageView ivShopBg;
        private RoundedImageView ivShopIcon;//shop icon
        private ImageView ivShopRank;//shop icon level
        private TextView tvShopName;//shop name
        private TextView tvShopDesc;//shop system desc




        /**
         * Looks up all views once so onBind only sets content.
         */
        public TopHolder(View itemView) {
            super(itemView);
            tvMoneyTotal = (TextView) itemView.findViewById(R.id.tv_money_total);
            tvCountPeople = (TextView) itemView.findViewById(R.id.tv_count_people);
            tvCountOrder = (TextView) itemView.findViewById(R.id.tv_count_order);
            tvCountItem = (TextView) itemView.findViewById(R.id.tv_count_item);
            tvMoneyTotalOld = (TextView) itemView.findViewById(R.id.tv_money_total_old);
            tvCountPeopleOld = (TextView) itemView.findViewById(R.id.tv_count_people_old);
            tvCountOrderOld = (TextView) itemView.findViewById(R.id.tv_count_order_old);
            tvCountItemOld = (TextView) itemView.findViewById(R.id.tv_count_item_old);
            llIncome = (LinearLayout) itemView.findViewById(R.id.ll_income);
            llOrder = (LinearLayout) itemView.findViewById(R.id.ll_order);
            llArticle = (LinearLayout) itemView.findViewById(R.id.ll_article);

            tvMoneyTitle = (TextView) itemView.findViewById(R.id.tv_money_title);
            tvOrderTitle = (TextView) itemView.findViewById(R.id.tv_order_title);
            tvBroseTitle = (TextView) itemView.findViewById(R.id.tv_browse_title);

            ivShopBg = (ImageView) itemView.findViewById(R.id.iv_shop_bg);
            ivShopIcon = (RoundedImageView) itemView.findViewById(R.id.iv_icon);
            ivShopRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_name);
            tvShopDesc = (TextView) itemView.findViewById(R.id.tv_desc);


        }

        @SuppressLint("SetTextI18n")
        protected void onBind(PlatformShopBean bean) {
            // Each section is updated only when its data is present; a recycled holder keeps
            // whatever an absent section showed before.
            if (bean.getTurnover() != null) {
                tvMoneyTotal.setText(bean.getTurnover().getToday());
                tvMoneyTotalOld.setText("昨日 " + bean.getTurnover().getYesterday());
                llIncome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(context, bean.getTurnover().getLink());
                    }
                });
                // The title is replaced only when non-empty, so otherwise the layout's default
                // title stays.
                if (!TextUtils.isEmpty(bean.getTurnover().getTitle())) {
                    tvMoneyTitle.setText(bean.getTurnover().getTitle());
                }
            }
            if (bean.getOrder() != null) {
                tvCountOrder.setText(bean.getOrder().getToday());
                tvCountOrderOld.setText("昨日 " + bean.getOrder().getYesterday());
                llOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(context, bean.getOrder().getLink());
                    }
                });
                if (!TextUtils.isEmpty(bean.getOrder().getTitle())) {
                    tvOrderTitle.setText(bean.getOrder().getTitle());
                }
            }
            if (bean.getPageView() != null) {
                tvCountItem.setText(bean.getPageView().getToday());
                tvCountItemOld.setText("昨日 " + bean.getPageView().getYesterday());
                llArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(context, bean.getPageView().getLink());
                    }
                });
                if (!TextUtils.isEmpty(bean.getPageView().getTitle())) {
                    tvBroseTitle.setText(bean.getPageView().getTitle());
                }
            }
            if (bean.getPlatformInfo() != null) {
                PicassoUtil.setCenterInsideImage(context, bean.getPlatformInfo().getLogo(), ivShopIcon);
                // The rank image is hidden first and shown again only when an icon URL is present,
                // so a rebind without an icon does not leave the previous rank visible.
                ivShopRank.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getPlatformInfo().getIcon())) {
                    ivShopRank.setVisibility(View.VISIBLE);
                    PicassoUtil.setCenterInsideImage(context, bean.getPlatformInfo().getIcon(), ivShopRank);
                }
                tvShopName.setText(bean.getPlatformInfo().getName());
                tvShopDesc.setText(bean.getPlatformInfo().getSystemDesc());
            }
        }
    }


    /**
     * Binds the module grid, with one icon view per module laid out in a FlowLayout.
     */
    class FuncHolder extends RecyclerView.ViewHolder {
        private FlowLayout flFunc;
        /**
         * Read once when the holder is created and used to size each icon.
         */
        private int screenWidth;

        public FuncHolder(View itemView) {
            super(itemView);
            flFunc = (FlowLayout) itemView.findViewById(R.id.fl_func);
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        protected void onBind(FuncBean bean) {
            // Earlier icons are removed first so rebinding does not append duplicates.
            flFunc.removeAllViews();
            List<PlatformShopBean.ModulesBean> beanList = bean.list;
            if (beanList == null || beanList.isEmpty()) return;
            for (int i = 0; i < beanList.size(); i++) {
                final PlatformShopBean.ModulesBean func = beanList.get(i);

                // Inflated without a parent, so the layout parameters are set explicitly below.
                final View view = LayoutInflater.from(context).inflate(R.layout.platform_item_shop_func_icon, null);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                // Each icon is a quarter of the screen width, e.g. 1080 pixels gives 270 per icon,
                // about four per row.
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(itemLp);
                PicassoUtil.setCenterInsideImage(context, func.getImage(), ivIcon);
                tvName.setText(func.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invite action opens sharing only when a listener is set; every other
                        // action, and invite without a listener, opens the module link.
                        if (TextUtils.equals(func.getAction(), "invite") && onClickChildListener != null) {
                            onClickChildListener.onClickShare();
                        } else {
                            UriDispatcherUtil.jump(context, func.getLink());
                        }
                    }
                });
                // A badge of 0 or below hides the count but keeps its space, 1 to 9 shows the
                // number, and 10 or more shows "9+", e.g. 12 becomes "9+".
                if (func.getBadge() < 1) {
                    tvCount.setVisibility(View.INVISIBLE);
                } else if (func.getBadge() < 10){
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(func.getBadge()));
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("9+");
                }
                flFunc.addView(view);
            }
        }
    }


}
