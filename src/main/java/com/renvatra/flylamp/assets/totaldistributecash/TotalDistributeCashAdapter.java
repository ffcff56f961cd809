/*
 * Feeds the processed-withdrawals list. datas mixes an optional total-amount String, shown as a
 * title row, with ListBean records shown as item rows, and getItemViewType picks the row type by
 * each element's class. setData rebuilds everything from a first page, and addData appends a later
 * page's records both to datas and to the kept bean. Item rows fill account, status and amount
 * text and hide the divider on the last row. They also add one square thumbnail per image, and
 * tapping a thumbnail opens an image browser at that image.
 */
package com.renvatra.flylamp.assets.totaldistributecash;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TotalDistributeCashAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Display order equals list order: the amount String, when present, sits at index 0 and the
     * records follow. Adapter positions therefore index datas directly.
     */
    private List<Object> datas;
    /**
     * Latest first page, extended by addData. TitleHolder reads the total from here, not from the
     * String in datas.
     */
    private TotalDistributeCashBean bean;
    /**
     * Both differ from 0, the default that super.getItemViewType returns for unknown elements.
     */
    private final int VIEW_TYPE_TITLE = 1;
    private final int VIEW_TYPE_ITEM = 2;

    public TotalDistributeCashAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clears first, so a refresh never keeps rows of an earlier load, and a null bean ends with an
     * empty list. For example, amount "120.00" with three records gives four rows: the title at 0
     * and the items at 1 to 3. A null or empty amount gives no title row.
     */
    public void setData(TotalDistributeCashBean bean) {
        datas.clear();
        this.bean = bean;
        if (bean == null) {
            notifyDataSetChanged();
        } else {
            if (!TextUtils.isEmpty(bean.getAmount())) {
                datas.add(bean.getAmount());
            }
            if (bean.getList() != null) {
                datas.addAll(bean.getList());
            }
            notifyDataSetChanged();
        }
    }

    public void addData(TotalDistributeCashBean newBean) {
        // A null page, a missing list or an empty list is ignored entirely, with no notify.
        if (newBean != null && newBean.getList() != null && !newBean.getList().isEmpty()) {
            // Both the current bean's list and datas are extended; with no list yet, the page
            // becomes the bean.
            if (bean == null || bean.getList() == null) {
                bean = newBean;
            } else {
                bean.getList().addAll(newBean.getList());
            }
            datas.addAll(newBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        // Any other view type gets no holder.
        if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_totaldistributecash_top, parent, false);
            viewHolder = new TitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_totaldistributecash_item, parent, false);
            viewHolder = new ItemHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows also get the total row count, so the last one can hide its divider.
        if (getItemViewType(position) == VIEW_TYPE_TITLE) {
            ((TitleHolder) holder).bindData(bean);
        } else {
            ((ItemHolder) holder).bindData((TotalDistributeCashBean.ListBean) datas.get(position), getItemCount());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Chosen by element class, which turns the amount String at index 0 into the title row.
        Object o = datas.get(position);
        if (o instanceof String) {
            //顶部
            return VIEW_TYPE_TITLE;
        } else if (o instanceof TotalDistributeCashBean.ListBean) {
            return VIEW_TYPE_ITEM;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView tvTotalDistributeCash;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTotalDistributeCash = (TextView) itemView.findViewById(R.id.tv_totaldistributecash);
        }

        public void bindData(TotalDistributeCashBean bean) {
            tvTotalDistributeCash.setText(bean.getAmount());
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivPhoto;
        private final TextView tvName;
        private final TextView tvAmount;
        private final TextView tvDesc;
        private final TextView tvDateTime;
        private final FlowLayout flPics;
        private final TextView tvAccountType;
        private final TextView tvAccountName;
        private final TextView tvAccount;
        private LinearLayout llBankName;
        private TextView tvBankName;
        private TextView tvStatus;
        private View viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
            flPics = (FlowLayout) itemView.findViewById(R.id.fl_pics);
            tvAccountType = (TextView) itemView.findViewById(R.id.tv_account_type);
            tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_account);

            llBankName = (LinearLayout) itemView.findViewById(R.id.ll_bank_name);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);

            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        public void bindData(TotalDistributeCashBean.ListBean itemBean, int itemCount) {
            // Codes "1", "2" and "3" set the Alipay, WeChat and bank-card labels. Any other code
            // leaves whatever text the recycled view last showed.
            if (TextUtils.equals(itemBean.getAccountType(), "1")) {
                tvAccountType.setText("支付宝");
            } else if (TextUtils.equals(itemBean.getAccountType(), "2")) {
                tvAccountType.setText("微信");
            } else if (TextUtils.equals(itemBean.getAccountType(), "3")) {
                tvAccountType.setText("银行卡");
            }

            tvDesc.setText(itemBean.getDesc());
            tvDateTime.setText(itemBean.getTime());

            showFlowImage(itemBean.getImages(), flPics, 0);

            tvAccountName.setText(itemBean.getAccountName());
            tvAccount.setText(itemBean.getAccountNumber());

            // Hidden first and shown only for a non-empty bank name, so a recycled row never keeps
            // a previous row's bank.
            llBankName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemBean.getBankName())) {
                llBankName.setVisibility(View.VISIBLE);
                tvBankName.setText(itemBean.getBankName());
            }

            tvStatus.setText(itemBean.getStatusDesc());
            // Compared with the full count, title included. With four rows, the item at adapter
            // position 3 hides its line.
            if (getAdapterPosition() == itemCount - 1) {
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            tvAmount.setText(itemBean.getAmount());
        }

        /**
         * 设置FlowLayout中显示的图片
         */
        public void showFlowImage(final List<String> images, FlowLayout flImage, int currentNum) {
            // Nothing happens without a target layout, not even clearing.
            if (flImage == null) {
                return;
            }
            // Cleared before adding, so a recycled holder does not keep the images of the previous
            // row, also when this row has none.
            flImage.removeAllViews();
            if (images == null) {
                return;
            }
            {
                for (int i = 0; i < images.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_image, flImage, false);
                    final ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
                    // The click handler reads this index back as the browser's start position.
                    iv.setTag(i);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();
                    // Each thumbnail is square, one third of the screen width less 18dp. For
                    // example, a 1080px screen where 18dp is 54px gives 360 - 54 = 306px per side.
                    params.width = ScreenUtils.instance(TotalDistributeCashAdapter.this.context).getScreenWidth() / 3 - ScreenUtils.dp2px(18.0f);
                    params.height = params.width;
                    iv.setLayoutParams(params);

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击放大
                            Intent intent = new Intent(context, BrowserImageActivity.class);
                            // The whole list goes to the browser so it can page through every
                            // image. The cast requires that the list passed in is an ArrayList.
                            intent.putExtra("filePath", (ArrayList<String>) images);
                            intent.putExtra("position", (Integer) iv.getTag());
                            context.startActivity(intent);
                        }
                    });

                    // fit() waits for the view's measured size, so the layout params set above
                    // also decide the decoded image size.
                    Picasso.with(context).load(images.get(i)).centerCrop().fit().into(iv);
                    flImage.addView(view);
                }
            }

        }
    }
}
