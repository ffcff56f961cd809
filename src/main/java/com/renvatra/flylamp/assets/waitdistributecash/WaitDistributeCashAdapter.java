/*
 * Flattens a WaitDistributeCashBean into a mixed list: the bean's amount string first, then each
 * list entry. The row type is chosen from each element's class, String for the total header and
 * ListBean for a withdrawal row, so datas alone drives count, type and binding. setData rebuilds
 * datas from scratch, and addData appends entries to both datas and the held bean's list.
 * Withdrawal rows show account type, amount, holder, number, time and an optional bank name. Each
 * row also sets its top spacer and bottom divider from its position.
 */
package com.renvatra.flylamp.assets.waitdistributecash;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WaitDistributeCashAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_YTPE_ITEM = 2;

    private Context context;
    /**
     * Holds the header String at index 0, then ListBean rows. getItemViewType depends on these
     * element classes.
     */
    private List<Object> datas;
    /**
     * Kept alongside datas. addData extends its list too, but rows are read only from datas.
     */
    private WaitDistributeCashBean bean;

    public WaitDistributeCashAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setData(WaitDistributeCashBean bean) {

        this.bean = bean;
        datas.clear();
        // A null bean empties the list entirely, header included.
        if (bean == null) {
            notifyDataSetChanged();
        } else {
            // The header is added even when the bean's list is null, which leaves one row.
            datas.add(bean.getAmount());
            if (bean.getList() != null)
                datas.addAll(bean.getList());
            notifyDataSetChanged();
        }
    }

    public void addData(WaitDistributeCashBean newBean) {

        // A null, list-less or empty page changes nothing and triggers no redraw.
        if (newBean != null && newBean.getList() != null && !newBean.getList().isEmpty()) {
            if (bean != null && bean.getList() != null)
                bean.getList().addAll(newBean.getList());
            // Entries are appended after the existing rows without a second header.
            datas.addAll(newBean.getList());
            // The full redraw also rebinds the previous last row, so its divider reappears.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type other than the two codes.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_TOP:
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_waitdistributecash_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_YTPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_waitdistributecash_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((String) datas.get(position));
                break;

            // Passes the current row count so the row can tell whether it is the last one.
            case VIEW_YTPE_ITEM:
                ((ItemHolder) holder).bindData((WaitDistributeCashBean.ListBean) datas.get(position),getItemCount());
                break;
            default:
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
        // A String element is the header and a ListBean is a withdrawal row. Anything else falls
        // back to the base adapter's type.
        return item instanceof String ? VIEW_TYPE_TOP
                : (item instanceof WaitDistributeCashBean.ListBean ? VIEW_YTPE_ITEM :
                super.getItemViewType(position));
    }

    protected class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvTotal;

        public TopHolder(View itemView) {
            super(itemView);
            tvTotal = itemView.findViewById(R.id.tv_total);
        }

        protected void onBind(String total) {
            tvTotal.setText(total);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {


        private final RoundedImageView rivPhoto;
        private final TextView tvName;
        private final TextView tvAccountType;
        private final TextView tvAccountName;
        private final TextView tvAccount;
        private final TextView tvAmount;
        private final TextView tvDateTime;
        private  View viewMarginTop;
        private  View viewLine;
        private LinearLayout llBankName;
        private TextView tvBankName;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhoto = itemView.findViewById(R.id.riv_photo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAccountType = itemView.findViewById(R.id.tv_account_type);
            tvAccountName = itemView.findViewById(R.id.tv_account_name);
            tvAccount = itemView.findViewById(R.id.tv_account);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            viewMarginTop = itemView.findViewById(R.id.view_margin_top);
            viewLine = itemView.findViewById(R.id.view_line);

            llBankName = itemView.findViewById(R.id.ll_bank_name);
            tvBankName = itemView.findViewById(R.id.tv_bank_name);
        }

        /**
         * Account type codes 1, 2 and 3 each map to a fixed label. Any other code sets no text.
         */
        public void bindData(WaitDistributeCashBean.ListBean itemBean,int itemCount ) {
            if (TextUtils.equals(itemBean.getAccountType(), "1")) {
                tvAccountType.setText("支付宝");
            } else if (TextUtils.equals(itemBean.getAccountType(), "2")) {
                tvAccountType.setText("微信");
            } else if (TextUtils.equals(itemBean.getAccountType(), "3")) {
                tvAccountType.setText("银行卡");
            }
            tvAmount.setText(itemBean.getAmount());
            tvAccountName.setText(itemBean.getAccountName());
            tvAccount.setText(itemBean.getAccountNumber());
            tvDateTime.setText(itemBean.getTime());

            // Adapter position 1 is the first withdrawal row, right under the header, so only that
            // row shows the top spacer.
            if (getAdapterPosition() == 1){
                viewMarginTop.setVisibility(View.VISIBLE);
            }else {
                viewMarginTop.setVisibility(View.GONE);
            }


            //最后一排分割线
            if (getAdapterPosition() == itemCount - 1 ){
                // With itemCount 5, the row at position 4 hides its divider. INVISIBLE keeps the
                // row's height unchanged.
                viewLine.setVisibility(View.INVISIBLE);
            }else {
                viewLine.setVisibility(View.VISIBLE);
            }

            // Hidden first so that a recycled row that showed a bank name does not keep it when
            // this entry has none.
            llBankName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemBean.getBankName())){
                llBankName.setVisibility(View.VISIBLE);
                tvBankName.setText(itemBean.getBankName());
            }


        }
    }
}
