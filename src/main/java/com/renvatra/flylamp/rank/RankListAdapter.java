/*
 * Feeds a RecyclerView with one header row followed by ranked member rows. The data list mixes
 * types: an Integer at index 0 that holds the selected rank type, then RankListBean.ListBean
 * entries. getItemViewType picks the holder by the item's class. setDataList rebuilds the list for
 * a fresh load and addDataList appends a further page. Header taps go out through
 * OnClickChildListener, whose owner sets the new type and reloads.
 */
package com.renvatra.flylamp.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_MEMBER = 2;

    /**
     * Holds a header Integer at index 0 followed by member beans, or nothing at all after a null
     * set.
     */
    private List<Object> dataList;
    /**
     * Rank type copied into the header at the next setDataList; 1 selects the day tab, any other
     * value the month tab.
     */
    private int type = 1;
    /**
     * Own-ranking text shown in the header; only setDataList with a non-null bean replaces it.
     */
    private String rankMine;

    public RankListAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * Replaces all rows. A null bean leaves the list empty with no header; otherwise the current
     * type becomes the header and the bean's members follow it, so members start at position 1.
     */
    protected void setDataList(RankListBean listBean) {
        dataList.clear();
        if (listBean == null) {
            notifyDataSetChanged();
        } else {
            rankMine = listBean.getOwnRanking();
            // Boxed into an Integer, which getItemViewType treats as the header.
            dataList.add(type);
            if (listBean.getList() != null && listBean.getList().size() > 0) {
                dataList.addAll(listBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page below the existing rows without touching the header; a null bean or
     * empty page changes nothing and sends no notification.
     */
    protected void addDataList(RankListBean listBean) {
        if (listBean != null) {
            if (listBean.getList() != null && !listBean.getList().isEmpty()) {
                dataList.addAll(listBean.getList());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Affects only the header built by the next setDataList; the header already in the list keeps
     * its old value.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                itemView = LayoutInflater.from(context).inflate(R.layout.rank_item_list_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_TYPE_MEMBER:
                itemView = LayoutInflater.from(context).inflate(R.layout.rank_item_list_member, parent, false);
                holder = new MemberHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts each item to the class its view type implies; the member holder also gets the item
        // count so it can spot the last row.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((int) dataList.get(position));
                break;
            case VIEW_TYPE_MEMBER:
                ((MemberHolder) holder).onBind((RankListBean.ListBean) dataList.get(position), getItemCount());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        if (item instanceof Integer) {
            // the header item holds the current rank type
            return VIEW_TYPE_TOP;
        } else if (item instanceof RankListBean.ListBean) {
            return VIEW_TYPE_MEMBER;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Header row: highlights the day or month tab for the bound type and shows the user's own
     * ranking.
     */
    class TopHolder extends RecyclerView.ViewHolder {

        private FrameLayout flDay;
        private FrameLayout flMonth;
        private TextView tvRankMine;

        public TopHolder(View itemView) {
            super(itemView);
            flDay = (FrameLayout) itemView.findViewById(R.id.fl_current_day);
            flMonth = (FrameLayout) itemView.findViewById(R.id.fl_current_month);
            tvRankMine = (TextView) itemView.findViewById(R.id.tv_rank_mine);
        }

        /**
         * The type comes from the header item rather than the adapter field, so the tab states
         * follow the list that was loaded.
         */
        protected void onBind(int type) {
            flDay.setSelected(type == 1);
            flMonth.setSelected(type != 1);
            flDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected requests no reload; with type 1,
                    // for example, a day tap returns here while a month tap asks for type 2.
                    if (type == 1) {
                        return;
                    }
                    if (onClickChildListener != null) {
                        onClickChildListener.onChangeType(1);
                    }
                }
            });
            flMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type != 1) {
                        return;
                    }
                    if (onClickChildListener != null) {
                        onClickChildListener.onChangeType(2);
                    }
                }
            });
            tvRankMine.setText(rankMine);
        }
    }

    /**
     * Member row showing position, name, description, avatar and an optional rank icon.
     */
    class MemberHolder extends RecyclerView.ViewHolder {

        private TextView tvPosition;
        private TextView tvName;
        private TextView tvDesc;
        private RoundedImageView ivAvatar;
        private ImageView ivRank;
        private View viewMarginTop;
        private View viewMarginBottom;
        private View viewLine;


        public MemberHolder(View itemView) {
            super(itemView);

            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            viewMarginTop = itemView.findViewById(R.id.view_margin_top);
            viewMarginBottom = itemView.findViewById(R.id.view_margin_bottom);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        protected void onBind(RankListBean.ListBean bean, int itemCount) {
            // The header occupies position 0, so the adapter position equals the 1-based rank; the
            // first member, at position 1, shows "1".
            tvPosition.setText(getAdapterPosition() + "");
            tvName.setText(bean.getName());
            tvDesc.setText(bean.getDesc());
            PicassoUtil.setCenterCropImage(context, bean.getAvatar(), ivAvatar);
            // Hidden first because holders are recycled; it is shown again only when this bean has
            // an icon.
            ivRank.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ivRank.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterInsideImage(context, bean.getIcon(), ivRank);
            }
            // On the last row the bottom spacer appears and the divider goes INVISIBLE, keeping
            // its space; with 11 items, for example, position 10 is the last.
            if (getAdapterPosition() == itemCount - 1) {
                viewMarginBottom.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewMarginBottom.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }
            // Position 1 is the first member, directly under the header, so only that row gets the
            // top spacer.
            if (getAdapterPosition() == 1) {
                viewMarginTop.setVisibility(View.VISIBLE);
            } else {
                viewMarginTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by the owner; while it is null, header taps do nothing.
     */
    private OnClickChildListener onClickChildListener;

    interface OnClickChildListener {
        void onChangeType(int type);
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }
}
