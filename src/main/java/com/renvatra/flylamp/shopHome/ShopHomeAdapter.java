/*
 * Turns one ShopHomeBean into a RecyclerView list of at most two rows: a statistics header built
 * from the bean itself and, when modules exist, a row of function icons. setDatas rebuilds the
 * backing list, and getItemViewType picks each row's kind from the runtime class of its entry. The
 * two inner holders inflate and bind their own layouts. An icon tap either opens a link through
 * UriDispatcherUtil or, for the invite action, calls the registered OnClickChildListener so the
 * host can show its share dialog. Both holders share the adapter's context and listener.
 */
package com.renvatra.flylamp.shopHome;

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
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ShopHomeAdapter extends RecyclerView.Adapter {
    /**
     * View type codes. getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * switch on them, so all three must stay in step.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_FUNC = 2;
    /**
     * Both holders use this context to inflate rows, read the screen width and launch links.
     */
    private Context context;
    /**
     * May stay null, in which case the icon click falls back to following the module link.
     */
    private OnClickChildListener onClickChildListener;
    /**
     * Holds the ShopHomeBean header entry first, then an optional FuncBean for the icons; the
     * mixed entry types are why it is a List of Object.
     */
    private List<Object> datas;

    public ShopHomeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clears before adding, so each call fully replaces the rows. A null bean leaves the list
     * empty but still notifies, so old rows disappear.
     */
    protected void setDatas(ShopHomeBean shopHomeBean) {
        datas.clear();
        if (shopHomeBean == null) {
            notifyDataSetChanged();
        } else {
            // 顶部数据一项，功能模块不为空时再加一项
            datas.add(shopHomeBean);
            if (shopHomeBean.getModules() != null && !shopHomeBean.getModules().isEmpty()) {
                // Wraps the modules list in a FuncBean so getItemViewType can tell this row apart
                // from the header, whose entry is the ShopHomeBean itself.
                datas.add(new FuncBean(shopHomeBean.getModules()));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_TOP: {
                // Passing the parent with attachToRoot false gives the row its layout params from
                // the RecyclerView and leaves attaching it to the RecyclerView.
                itemView = LayoutInflater.from(context).inflate(R.layout.shop_home_item_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            }
            case VIEW_TYPE_FUNC: {
                itemView = LayoutInflater.from(context).inflate(R.layout.shop_home_item_func, parent, false);
                holder = new FuncHolder(itemView);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the entry at this position, so the cast below matches the
        // holder that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((ShopHomeBean) datas.get(position));
                break;
            case VIEW_TYPE_FUNC:
                ((FuncHolder) holder).onBind((FuncBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A ShopHomeBean entry is the header and a FuncBean entry is the icon row; setDatas only
        // ever adds these two kinds.
        Object item = datas.get(position);
        return item instanceof ShopHomeBean
                ? VIEW_TYPE_TOP : item instanceof FuncBean
                ? VIEW_TYPE_FUNC : super.getItemViewType(position);
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    /**
     * Package-private so the fragment in the same package can implement it; its single callback
     * fires only for the invite module.
     */
    interface OnClickChildListener {
        void onClickShare();
    }

    /**
     * Gives the module list its own class so it can sit in datas beside the header bean and be
     * recognised by type.
     */
    private class FuncBean {
        private List<ShopHomeBean.ModulesBean> list;

        private FuncBean(List<ShopHomeBean.ModulesBean> list) {
            this.list = list;
        }
    }

    /**
     * 我的功能holder
     */
    class FuncHolder extends RecyclerView.ViewHolder {
        /**
         * Receives one inflated icon view per module on each bind.
         */
        private FlowLayout flFunc;
        /**
         * Read once when the holder is created; each icon is sized from it.
         */
        private int screenWidth;

        public FuncHolder(View itemView) {
            super(itemView);
            flFunc = (FlowLayout) itemView.findViewById(R.id.fl_func);
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        protected void onBind(FuncBean bean) {
            // Recycled holders keep the icons from their previous bind, so clearing first keeps
            // icons from being added twice.
            flFunc.removeAllViews();
            List<ShopHomeBean.ModulesBean> beanList = bean.list;
            if (beanList == null || beanList.isEmpty()) {
                return;
            }
            for (int i = 0; i < beanList.size(); i++) {
                // Declared final so the click listener below can capture this module.
                final ShopHomeBean.ModulesBean func = beanList.get(i);
                // Inflated without a parent, so the icon gets no layout params from the XML and
                // they are set by hand on the next line.
                View view = LayoutInflater.from(context).inflate(R.layout.shop_home_item_func_icon, null);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);

                // Each icon is a quarter of the screen width; for example, a 1080 px screen gives
                // 270 px cells.
                view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT));

                PicassoUtil.setCenterInsideImage(context, func.getImage(), ivIcon);
                tvName.setText(func.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share callback runs only for the invite action and only when a
                        // listener is set. An invite module with no listener, and every other
                        // module, opens its link instead.
                        if (TextUtils.equals(func.getAction(), "invite") && onClickChildListener != null) {
                            onClickChildListener.onClickShare();
                        } else {
                            UriDispatcherUtil.jump(context, func.getLink());
                        }
                    }
                });
                // Below 1, the count is hidden but keeps its space, because INVISIBLE is used
                // rather than GONE. From 1 to 9 the digit is shown, and from 10 up the label is
                // capped; for example, 3 shows "3" and 12 shows "9+".
                if (func.getBadge() < 1) {
                    tvCount.setVisibility(View.INVISIBLE);
                } else if (func.getBadge() < 10) {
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

    /**
     * 顶部统计holder
     */
    class TopHolder extends RecyclerView.ViewHolder {
        /**
         * Today's values for the three statistics; the matching Old fields show yesterday's.
         */
        private TextView tvMoneyTotal;
        private TextView tvCountPeople;
        private TextView tvCountOrder;
        private TextView tvCountItem;
        private TextView tvMoneyTotalOld;
        private TextView tvCountPeopleOld;
        private TextView tvCountOrderOld;
        private TextView tvCountItemOld;
        /**
         * Tap targets for the three statistic blocks, each wired to its block's link during bind.
         */
        private LinearLayout llIncome;
        private LinearLayout llOrder;
        private LinearLayout llArticle;
        /**
         * These titles keep their layout text unless the bean supplies a non-empty title.
         */
        private TextView tvMoneyTitle;
        private TextView tvOrderTitle;
        private TextView tvBroseTitle;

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
        }

        @SuppressLint("SetTextI18n")
        protected void onBind(final ShopHomeBean bean) {
            // Each block is filled only when its section is non-null; a null section leaves the
            // text and listener this holder was last bound with.
            if (bean.getTurnover() != null) {
                tvMoneyTotal.setText(bean.getTurnover().getToday());
                // The yesterday value is shown after a fixed label and a space; this concatenation
                // is what the SetTextI18n suppression above covers.
                tvMoneyTotalOld.setText("昨日 " + bean.getTurnover().getYesterday());
                llIncome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read from the captured bean when the block is tapped, not
                        // when it is bound.
                        UriDispatcherUtil.jump(context, bean.getTurnover().getLink());
                    }
                });
                if (!TextUtils.isEmpty(bean.getTurnover().getTitle())) {
                    tvMoneyTitle.setText(bean.getTurnover().getTitle());
                }
            }
            // Follows the turnover pattern: today's count, labelled yesterday count, link on tap
            // and an optional title override.
            if(bean.getOrder()!=null){
                tvCountOrder.setText(bean.getOrder().getToday());
                tvCountOrderOld.setText("昨日 "+bean.getOrder().getYesterday());
                llOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(context,bean.getOrder().getLink());
                    }
                });
                if(!TextUtils.isEmpty(bean.getOrder().getTitle())){
                    tvOrderTitle.setText(bean.getOrder().getTitle());
                }
            }
            // The page-view section fills the item and article views, not a separately named
            // browse block.
            if(bean.getPageView()!=null){
                tvCountItem.setText(bean.getPageView().getToday());
                tvCountItemOld.setText("昨日 "+bean.getPageView().getYesterday());
                llArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(context,bean.getPageView().getLink());
                    }
                });
                if(!TextUtils.isEmpty(bean.getPageView().getTitle())){
                    tvBroseTitle.setText(bean.getPageView().getTitle());
                }
            }
        }


    }


}
