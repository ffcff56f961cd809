/*
 * Adapts search results to rows showing an image, title, price and group size. The activity feeds
 * it through setDatas for a first page and addDatas for later pages, and both redraw the whole
 * list. Each row passes a group-buy button tap to the registered listener with the row's activity
 * ID, and a tap elsewhere on the row follows its link.
 */
package com.renvatra.flylamp.groupBuying.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupItemsSearchAdapter extends RecyclerView.Adapter<GroupItemsSearchAdapter.ItemHolder> {
	private Context context;
	/**
	 * Owned list that setDatas replaces and addDatas extends; positions in it are the adapter
	 * positions.
	 */
	private List<GroupItemsSearchBean.ListBean> datas;
	private OnClickChildListener onClickChildListener;
	
	public GroupItemsSearchAdapter(Context context) {
		this.context = context;
		this.datas = new ArrayList<>();
	}
	
	protected void setDatas(GroupItemsSearchBean groupItemsBean) {
		// Cleared before the null check, so a null page empties the list, and a page with a null
		// list does the same.
		datas.clear();
		if (groupItemsBean == null) {
			notifyDataSetChanged();
		} else {
			if (groupItemsBean.getList() != null) {
				datas.addAll(groupItemsBean.getList());
			}
			notifyDataSetChanged();
		}
	}
	
	protected void addDatas(GroupItemsSearchBean groupItemsBean) {
		// A null page or list is ignored without a redraw, so the rows already shown stay as they
		// are.
		if (groupItemsBean != null && groupItemsBean.getList() != null) {
			datas.addAll(groupItemsBean.getList());
			notifyDataSetChanged();
		}
	}
	
	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.groupbuying_item_items_search, parent, false);
		return new ItemHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(ItemHolder holder, final int position) {
		// The item count is passed so the holder can tell whether it is binding the last row.
		holder.onBind(datas.get(position), getItemCount());
	}
	
	@Override
	public int getItemCount() {
		return datas.size();
	}
	
	interface OnClickChildListener {
		/**
		 * 发起拼团
		 *
		 * @param activityId 拼团活动ID
		 */
		void onClickGroupBuy(String activityId);
	}
	
	/**
	 * Set by the activity; with none set, group-buy taps do nothing.
	 */
	public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
		this.onClickChildListener = onClickChildListener;
	}
	
	class ItemHolder extends RecyclerView.ViewHolder {
		private RoundedImageView ivIcon;
		private TextView tvTitle;// 标题
		private TextView tvPrice;// 价格
		private TextView tvCount;// 拼团人数
		private TextView tvGroupBuy;// 发起拼团
		private View vMarginBottom;
		
		/**
		 * Read once per holder and reused on every bind to size the image.
		 */
		private int screenWidth;
		
		public ItemHolder(View itemView) {
			super(itemView);
			ivIcon = (RoundedImageView) itemView.findViewById(R.id.iv_icon);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
			tvCount = (TextView) itemView.findViewById(R.id.tv_count);
			tvGroupBuy = (TextView) itemView.findViewById(R.id.tv_group_buy);
			vMarginBottom = itemView.findViewById(R.id.view_margin_bottom);
			screenWidth = ScreenUtils.instance(context).getScreenWidth();
		}
		
		protected void onBind(final GroupItemsSearchBean.ListBean bean, int itemCount) {
			// The image spans the screen width minus 24dp and keeps the item's aspect ratio: on a
			// 1080px screen at 3x density the width is 1080 - 72 = 1008, and an ar of 2.0 gives a
			// height of 504.
			ivIcon.getLayoutParams().width = screenWidth - ScreenUtils.dp2px(24f);
			ivIcon.getLayoutParams().height = (int) (ivIcon.getLayoutParams().width / bean.getAr());
			PicassoUtil.setCenterCropImage(context, bean.getCover(), ivIcon);
			tvTitle.setText(bean.getTitle());
			tvPrice.setText(bean.getPrice());
			tvCount.setText(bean.getPinQuantity());
			
			// 点击发起拼团
			tvGroupBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClickChildListener != null) {
						onClickChildListener.onClickGroupBuy(bean.getActivityId());
					}
				}
			});
			// Both click listeners are rebuilt on each bind so a recycled holder acts on its
			// current bean rather than an earlier one.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击条目：链接跳转
					UriDispatcherUtil.jump(context, bean.getLink());
				}
			});
			// Reset first because holders are recycled, so the bottom spacer shows only on the
			// last row.
			vMarginBottom.setVisibility(View.GONE);
			// getAdapterPosition is compared with the count passed in: with 5 items only position
			// 4 shows the spacer.
			if (getAdapterPosition() == itemCount - 1) {
				vMarginBottom.setVisibility(View.VISIBLE);
			}
		}
	}
}
