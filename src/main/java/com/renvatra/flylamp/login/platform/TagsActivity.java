/*
 * Lets the user pick interest tags: it loads the tag list through TagsPresenter, draws one view
 * per tag in a FlowLayout, and lets editable tags be toggled. Every toggle rebuilds the whole
 * layout from response. The next-step button is enabled only while at least one tag is selected.
 * Pressing it sends the ids of the selected tags and, on success, opens the platform screen.
 */
package com.renvatra.flylamp.login.platform;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TagsActivity extends BaseMvpActivity<ITagsView, TagsPresenter> implements ITagsView {

    private FlowLayout flTags;
    /**
     * Last list from the server. Selection changes are written into it, so it is the only record
     * of what the user picked.
     */
    private TagsBean response;
    private TextView tvNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tags;
    }

    @NonNull
    @Override
    public TagsPresenter createPresenter() {
        return new TagsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("标签筛选");
        flTags = findViewById(R.id.fl_tags);
        tvNextStep = findViewById(R.id.tv_next_step);
        tvNextStep.setEnabled(false);
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from response at press time, one TagsTempBean per
                // selected tag id.
                List<TagsTempBean> tags = new ArrayList<>();
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    for (TagsBean.ListBean bean : response.getList()) {
                        if (bean.isIsSelected()) {
                            tags.add(new TagsTempBean(bean.getTagId()));
                        }
                    }
                }
                presenter.selectTags(tags);
            }
        });

        refreshData();
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void refreshTags() {
        // Disabled first and re-enabled below as soon as a selected tag is drawn, so an empty or
        // all-unselected list leaves it off.
        tvNextStep.setEnabled(false);
        flTags.removeAllViews();
        if (response == null || response.getList() == null || response.getList().isEmpty()) {
            return;
        }
        for (int i = 0; i < response.getList().size(); i++) {
            TagsBean.ListBean bean = response.getList().get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_tags, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(bean.getName());
            tvName.setSelected(bean.isIsSelected());
            view.setEnabled(bean.isEditable());
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only editable tags flip. The change goes into response, and refreshTags then
                    // redraws every tag and the button state from it.
                    if (bean.isEditable()) {
                        response.getList().get(finalI).setIsSelected(!bean.isIsSelected());
                        refreshTags();
                    }
                }
            });
            flTags.addView(view);
            if (bean.isIsSelected()) {
                tvNextStep.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(TagsBean response, boolean isRefresh) {
        this.response = response;
        refreshTags();
    }

    /**
     * Load and select failures are not shown to the user on this screen.
     */
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSelectTagSuc() {
        UriDispatcherUtil.jump(TagsActivity.this, "flylamp://platform");
    }
}
