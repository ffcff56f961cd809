/*
 * Drives the new-media page, which has a pull-to-refresh content list, a tag bar for filtering,
 * title actions and a cover over the tip. initView wires the views and asks NewMediaPresenter for
 * the first page. The presenter answers through onLoadSuccess or onError, which feed the list
 * adapter, the tag adapter and the tip state. The field tagId is the shared filter: tag clicks and
 * EventBus tag events change it and reload page one, while a pull-up fetches further pages with
 * the same tag. A preferences flag records that the cover was dismissed, so later loads do not
 * show it again.
 */
package com.renvatra.flylamp.newmedia.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.MediaInstructionLinkEvent;
import com.renvatra.flylamp.util.event.MediaTagAddOrDeleteEvent;
import com.renvatra.flylamp.util.event.MediaTagSelectedEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMediaFragment extends BaseMvpFragment<INewMediaView, NewMediaPresenter> implements INewMediaView {

    private LinearLayout llTitle; // 标题栏
    private TextView tvShop; // 店铺
    private TextView tvTitle; // 标题
    private TextView tvTip; // 小Tip
    private PtrRecyclerView prvNewMedia;
    private NewMediaAdapter adapter;
    private LinearLayout llTopTag; // 顶部tag区域
    private LinearLayout llTags;
    private ImageView ivTagMore; // 添加tag
    private RecyclerView rvTags;
    private NewMediaTagsAdapter tagsAdapter;
    /**
     * Null or empty means no filter, because the presenter then leaves the tagId parameter out.
     */
    private String tagId;
    /**
     * Replaced on each refresh load from the response's tags; refreshTopTag builds its tag views
     * from it.
     */
    private List<NewMediaBean.TagsBean> tagList;
    private FrameLayout flCover;
    /**
     * Overwritten on every successful load, and read by the tip click and by hideTipCover.
     */
    private String tipLink; //小tips说明的跳转链接

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newmedia;
    }

    @Override
    protected void initView(final View view) {
        initTitle(view);
        initTopTagView(view);
        initRecyclerView(view);
        refreshData(); // 刷新数据
        EventBus.getDefault().register(this);
        // The tag area starts hidden and becomes visible only when a refresh returns tags.
        llTopTag.setVisibility(View.GONE);
        flCover = view.findViewById(R.id.fl_cover);
        flCover.setVisibility(View.GONE);
        // Returning true consumes every touch, so while the cover is shown, the views beneath it
        // receive no input.
        flCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void refreshData() {
        presenter.requestMediaList(tagId);
    }

    /**
     * 标题栏区域
     */
    private void initTitle(View view) {
        tvShop = view.findViewById(R.id.tv_shop);
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(getActivity(), "flylamp://shop");
            }
        });
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("新媒体");
        tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as hideTipCover: it opens the link, stores flag 1 so later loads
                // stop showing the cover, and hides the cover now.
                UriDispatcherUtil.jump(getActivity(), tipLink);
                Preferences.putInt("new_media_cover_key", 1);
                flCover.setVisibility(View.GONE);
            }
        });
        tvTip.setVisibility(View.GONE);
        llTitle = view.findViewById(R.id.ll_title);
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(getActivity(), "flylamp://switchShop");
            }
        });
    }

    /**
     * Called from the activity's "玩法说明" title action.
     */
    protected void hideTipCover() {
        UriDispatcherUtil.jump(getActivity(), tipLink);
        Preferences.putInt("new_media_cover_key", 1);
        flCover.setVisibility(View.GONE);
    }

    /**
     * top tag 初始化
     */
    private void initTopTagView(View view) {
        llTopTag = view.findViewById(R.id.ll_top_tag);
        llTags = view.findViewById(R.id.ll_tags);
        ivTagMore = view.findViewById(R.id.iv_tag_more);
        ivTagMore.setVisibility(View.GONE);
        ivTagMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(getActivity(), "flylamp://mediaEdit?tagId=" + tagId);
            }
        });
    }

    /**
     * 新媒体内容列表初始化
     */
    private void initRecyclerView(View view) {
        prvNewMedia = view.findViewById(R.id.prv_newmedia);
        prvNewMedia.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the last page, only the refresh indicator is stopped,
                // so it does not keep spinning with no request in flight.
                if (!presenter.isEnd()) {
                    presenter.requestMediaListMore(tagId);
                } else {
                    prvNewMedia.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        prvNewMedia.setLayoutManager(llMgr);
        adapter = new NewMediaAdapter(getActivity());
        prvNewMedia.setAdapter(adapter);
        rvTags = view.findViewById(R.id.rv_tags);
        rvTags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagsAdapter = new NewMediaTagsAdapter(getActivity());
        tagsAdapter.setOnClickTagListener(new NewMediaTagsAdapter.OnClickTagListener() {
            @Override
            public void onClickTag(String tagId) {
                // The tags adapter fires only for a tag that is not selected. The new selection
                // appears after the reload, through the isSelected flags in the response.
                NewMediaFragment.this.tagId = tagId;
                refreshData();
            }
        });
        rvTags.setAdapter(tagsAdapter);
    }

    /**
     * Rebuilds the tag views by hand into llTags from tagList, and hides the whole area when the
     * list is null or empty.
     */
    private void refreshTopTag() {
        llTags.removeAllViews();
        if (tagList == null || tagList.isEmpty()) {
            llTopTag.setVisibility(View.GONE);
            return;
        }
        llTopTag.setVisibility(View.VISIBLE);
        for (int i = 0; i < tagList.size(); i++) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.media_item_home_tag, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            View viewLine = view.findViewById(R.id.view_line);
            tvName.setText(tagList.get(i).getName());
            view.setSelected(tagList.get(i).isIsSelected());
            final String finalTagId = tagList.get(i).getTagId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tag that is already the current filter does not trigger a
                    // reload.
                    if (!TextUtils.equals(tagId, finalTagId)) {
                        tagId = finalTagId;
                        refreshData();
                    }
                }
            });
            llTags.addView(view);
        }
    }

    @Override
    public NewMediaPresenter createPresenter() {
        return new NewMediaPresenter();
    }

    @Override
    public void onLoadSuccess(NewMediaBean response, boolean isRefresh) {
        // Stopped before the null check, so the indicator ends even when there is no response
        // body.
        prvNewMedia.refreshComplete();
        if (response == null) {
            return;
        }
        // Only a refresh replaces the tags and the list, while a more-page only appends rows and
        // keeps the tag bar as it is.
        if (isRefresh) {
            adapter.setData(response);
            tagList = response.getTags();
            refreshTags(response);
        } else {
            adapter.addData(response);
        }
        tvTitle.setText(response.getShopName());
        tipLink = response.getInstructionLink();
        // Posted on every load, including one with an empty link, so the activity's title action
        // always matches the latest response.
        EventBus.getDefault().post(new MediaInstructionLinkEvent(tipLink));
        if (TextUtils.isEmpty(tipLink)) {
            tvTip.setVisibility(View.GONE);
            flCover.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            // A stored 0 means the cover has not been dismissed; the tip click and hideTipCover
            // store 1. This branch only ever shows the cover and never hides it.
            if (Preferences.getInt("new_media_cover_key") == 0) { // 默认cover显示，进入页面后直接点击“玩法说明”隐藏cover并跳转
                flCover.setVisibility(View.VISIBLE);
            }
        }
    }


    private void refreshTags(NewMediaBean bean) {
        tagsAdapter.setDatas(bean);
        // A null or empty tag list has already cleared the adapter above, and it leaves the area's
        // visibility unchanged.
        if (bean == null || bean.getTags() == null || bean.getTags().size() <= 0) {
            return;
        }
        llTopTag.setVisibility(View.VISIBLE);
        for (int i = 0; i < bean.getTags().size(); i++) {
            if (bean.getTags().get(i).isIsSelected()) {
                // Scrolls to every selected tag in turn, so if several are flagged, the last one
                // decides the final position.
                rvTags.scrollToPosition(i);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // A failure only stops the indicator, and the list keeps whatever it showed before.
        prvNewMedia.refreshComplete();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so events are not delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MediaTagAddOrDeleteEvent event) {
        if (event != null) {
            if (!event.isAddTag) {
                // Deleting a tag drops back to the unfiltered list, because the current tagId may
                // be the deleted one. Adding a tag keeps the current filter.
                tagId = null;
            }
            refreshData();
        }
    }

    @Subscribe
    public void onEvent(MediaTagSelectedEvent event) {
        if (event != null) {
            tagId = event.tagId;
            refreshData();
        }
    }
}
