/*
 * Shows the customers of one customer-list bean in a RecyclerView, one row per list item with
 * avatar, name and description. The first page replaces the bean and later pages are appended to
 * its list, with a full data-set change notified each time. Tapping a row with a user id
 * dispatches the customer-data route for that user.
 */
package com.renvatra.flylamp.customerManage.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

public class CustomerHomeAdapter extends RecyclerView.Adapter<CustomerHomeAdapter.ItemHolder> {


    private Context context;
    /**
     * Holds the first page's bean; later pages only grow its list, so its other fields stay from
     * the first page.
     */
    private CustomerHomeBean bean;

    public CustomerHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_customer_home, parent,
                                                             false);
        return new ItemHolder(itemView);
    }

    public void setData(CustomerHomeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void addData(CustomerHomeBean newBean) {
        // The new page is appended in place to the first page's list; while there is no list yet,
        // the page becomes the data. A page without a list adds nothing.
        if (bean == null || bean.getList() == null) {
            setData(newBean);
        } else if (newBean.getList() != null) {
            // For example, a 10-item first page plus a 10-item next page gives getItemCount 20.
            bean.getList().addAll(newBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // getItemCount is 0 while bean or its list is null, so binding is only asked for when the
        // list exists.
        final CustomerHomeBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }

    public class ItemHolder extends  RecyclerView.ViewHolder{
        private final TextView tvdesc;
        private final TextView tvtitle;
        private final ImageView ivphoto;

        public ItemHolder(View itemView) {
            super(itemView);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvtitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivphoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }

        public void bindData(final CustomerHomeBean.ListBean itemBean) {

            // The default image is set when there is no avatar so a recycled row does not keep the
            // previous customer's picture.
            if (!TextUtils.isEmpty(itemBean.getAvatar())) {
                Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit
                        ().into(ivphoto);
            } else {
                ivphoto.setImageResource(R.drawable.ic_avatar_default);
            }
            tvtitle.setText(itemBean.getName());
            tvdesc.setText(itemBean.getDesc());

            // A new listener on every bind ties a recycled row to its current item; a row with an
            // empty user id does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(itemBean.getUserId())){
                        UriDispatcher.getInstance().dispatch(context,"flylamp://customerData?userId=" + itemBean.getUserId());
                    }

                }
            });
        }


    }
}
