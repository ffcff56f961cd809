/*
 * Lists the sort options of a category page in its popup menu and reports choices through
 * OnSortMenuClickListener. Binding an option marked selected reports it with isFirst true, so the
 * page shows that option's label without a new request. A tap reports it with isFirst false. The
 * listener and the data must both be set before rows are bound, because binding reads both.
 */
package com.renvatra.flylamp.market.home.subcategory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;

import java.util.List;

public class SortMenuRVAdapter extends RecyclerView.Adapter<SortMenuRVAdapter.ItemHolder> {

  private Context context;
  private List<SubCategoryBean.SiftsBean.OptionsBean> beans;
  private OnSortMenuClickListener listener;

  public SortMenuRVAdapter(Context context) {
    this.context = context;
  }

  /**
   * Does not notify the list of the change; in the shown code the data is set before setAdapter.
   */
  public void setData(List<SubCategoryBean.SiftsBean.OptionsBean> beans) {
    this.beans = beans;
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemHolder(LayoutInflater.from(context)
        .inflate(R.layout.customer_market_item_sort_menu, parent, false));
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    holder.onBind(beans.get(position));
  }

  @Override
  public int getItemCount() {
    return beans.size();
  }

  class ItemHolder extends RecyclerView.ViewHolder {

    private final TextView tvName;

    public ItemHolder(View itemView) {
      super(itemView);
      tvName = itemView.findViewById(R.id.tv_name);
    }

    public void onBind(final SubCategoryBean.SiftsBean.OptionsBean itemBean) {
      tvName.setText(itemBean.getDesc());
      tvName.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.OnSortMenuClicked(itemBean.getValue(), itemBean.getDesc(), false);
        }
      });
      // Runs on every bind of a selected row, so the report can repeat; with isFirst true the
      // listener only updates the label and the sort value.
      if (itemBean.isSelected()) {
        listener.OnSortMenuClicked(itemBean.getValue(), itemBean.getDesc(), true);
      }
    }
  }

  public void setSortMenuClickListener(OnSortMenuClickListener listener) {
    this.listener = listener;
  }

  interface OnSortMenuClickListener {

    void OnSortMenuClicked(String value, String desc, boolean isFirst);
  }

}
