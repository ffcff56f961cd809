/*
 * Adapter for the horizontal tag strip. It copies the response's tags, binds each one as a
 * selectable label and reports taps on unselected tags through OnClickTagListener. Selection is
 * not changed locally; the listener's owner reloads, and the next setDatas call brings the new
 * isSelected flags.
 */
package com.renvatra.flylamp.newmedia.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;

import java.util.ArrayList;
import java.util.List;

public class NewMediaTagsAdapter extends RecyclerView.Adapter<NewMediaTagsAdapter.TagHolder> {

    private Context context;
    private List<NewMediaBean.TagsBean> datas;

    public NewMediaTagsAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clears and notifies even for a null bean or an empty tag list, which leaves the strip empty.
     */
    protected void setDatas(NewMediaBean bean) {
        datas.clear();
        if (bean == null || bean.getTags() == null || bean.getTags().size() < 1) {
            notifyDataSetChanged();
            return;
        }
        datas.addAll(bean.getTags());
        notifyDataSetChanged();
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.media_item_home_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class TagHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public TagHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);

        }

        protected void onBind(final NewMediaBean.TagsBean bean) {
            tvName.setText(bean.getName());
            // The selected state drives the label's selected-state appearance in the layout.
            itemView.setSelected(bean.isIsSelected());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the already-selected tag do nothing, and so do all taps while no
                    // listener is set.
                    if (!bean.isIsSelected()) {
                        if (onClickTagListener != null) {
                            onClickTagListener.onClickTag(bean.getTagId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Implemented by the fragment, which saves the tag id and reloads the first page.
     */
    interface OnClickTagListener {
        void onClickTag(String tagId);
    }

    private OnClickTagListener onClickTagListener;

    public void setOnClickTagListener(OnClickTagListener onClickTagListener) {
        this.onClickTagListener = onClickTagListener;

    }
}
