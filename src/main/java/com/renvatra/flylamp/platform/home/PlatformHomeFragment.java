/*
 * Platform home screen: a pull-to-refresh list of platforms under a header with search, tip and
 * shop entries. Every onResume and every pull-down asks PlatformHomePresenter for the first page,
 * and pulling up pages on until the presenter reports the end. A full reload also decides whether
 * the tip, a one-time touch-blocking cover and the shop entry are shown, and posts the instruction
 * link on EventBus. Tapping a row switches platform: the returned user id, sign and platform id
 * are stored before jumping to that platform's screen. Cancelling a row unsubscribes and then
 * reloads.
 */
package com.renvatra.flylamp.platform.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.MediaInstructionLinkEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 平台主页
 */
public class PlatformHomeFragment extends BaseMvpFragment<IPlatformHomeView, PlatformHomePresenter>
        implements IPlatformHomeView, View.OnClickListener {

    private PtrRecyclerView rvList;
    private PlatformHomeAdapter listAdapter;
    private LinearLayout llListNull;
    private FrameLayout flCover;
    private TextView tvTip;
    private TextView tvRight;
    private TextView tvTitle;
    private LinearLayout llMore;
    private TextView tvShop;
    private ImageView ivSearch;
    /**
     * Instruction link from the last non-null reload; the tip click opens it.
     */
    private String tipLink;

    @Override
    protected int getLayoutId() {
        return R.layout.platform_fragment_home;
    }

    @NonNull
    @Override
    public PlatformHomePresenter createPresenter() {
        return new PlatformHomePresenter();
    }

    @Override
    protected void initView(View view) {
        initTitle(view);
        initRecyclerView(view);
        flCover = view.findViewById(R.id.fl_cover);
        // Stays hidden until a reload finds an instruction link while the stored cover flag reads
        // 0.
        flCover.setVisibility(View.GONE);
        // 遮罩层拦截所有触摸事件
        flCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llMore = view.findViewById(R.id.ll_more);
        llMore.setOnClickListener(this);
        llListNull = view.findViewById(R.id.ll_list_null);
        llListNull.setVisibility(View.GONE);
    }

    /**
     * 初始化头部View
     *
     * @param view
     */
    private void initTitle(View view) {
        tvRight = view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("平台");
        tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setOnClickListener(this);
        // Shown only when a reload returns a non-empty instruction link.
        tvTip.setVisibility(View.GONE);
        tvShop = view.findViewById(R.id.tv_shop);
        // Shown only when a reload returns a non-empty shop link.
        tvShop.setVisibility(View.GONE);
        ivSearch = view.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
    }

    /**
     * 初始化RecyclerView
     *
     * @param view
     */
    private void initRecyclerView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // When no pages remain, no request will call back, so the spinner is stopped here.
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new PlatformHomeAdapter(getActivity());
        // Row callbacks become presenter requests, whose results come back through
        // onUnSubscribeSuc and onChangePlatformSuc.
        listAdapter.setOnClickChildListener(new PlatformHomeAdapter.OnClickChildListener() {
            @Override
            public void onClickUnSubscribe(String platformId) {
                presenter.unSubscribe(platformId);
            }

            @Override
            public void onClickPlatform(String platformId) {
                presenter.changePlatform(platformId);
            }
        });
        rvList.setAdapter(listAdapter);
    }

    /**
     * 获取（刷新）数据
     */
    private void refreshData() {
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so the list is fetched again after
        // returning from any screen.
        refreshData();
    }

    @Override
    public void onLoadSuccess(final PlatformHomeBean response, boolean isRefresh) {
        rvList.refreshComplete();
        if (isRefresh) {
            listAdapter.setDataList(response);
            llListNull.setVisibility(View.GONE);
            // A null response shows the empty state and leaves the tip, cover and shop entries as
            // the previous reload set them.
            if (response == null) {
                llListNull.setVisibility(View.VISIBLE);
            } else {
                if (response.getList() == null || response.getList().isEmpty()) {
                    llListNull.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(response.getInstructionLink())) {
                    tvTip.setVisibility(View.VISIBLE);
                    tipLink = response.getInstructionLink();
                    // The cover appears only while the stored flag reads 0. onClick writes 1 when
                    // the tip is tapped, so later reloads keep the cover hidden.
                    if (Preferences.getInt("new_media_cover_key") == 0) {
                        flCover.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvTip.setVisibility(View.GONE);
                    flCover.setVisibility(View.GONE);
                }
                // Posted on every non-null reload, even when the link is empty, so subscribers
                // also learn when the link is gone.
                EventBus.getDefault().post(new MediaInstructionLinkEvent(response.getInstructionLink()));
                if (!TextUtils.isEmpty(response.getShopLink())) {
                    tvShop.setVisibility(View.VISIBLE);
                    // The listener captures this response, and a later reload replaces it with the
                    // newer shop link.
                    tvShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UriDispatcherUtil.jump(getActivity(), response.getShopLink());
                        }
                    });
                } else {
                    tvShop.setVisibility(View.GONE);
                }
            }
        } else {
            // Later pages only append rows; the header entries are left unchanged.
            listAdapter.addDataList(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the refresh animation; rows and header stay as they were.
        rvList.refreshComplete();
    }

    @Override
    public void onUnSubscribeSuc() {
        // After a successful unsubscribe, the list reloads from the first page so that it matches
        // the server.
        XMToast.showShortToast("已取消");
        refreshData();
    }

    @Override
    public void onChangePlatformSuc(PlatformChangeResultBean response) {
        // A null response does nothing. Otherwise UserConfig and the shared HttpConnection both
        // hold the new sign and platform id before the platform screen for the returned id opens.
        if (response != null) {
            UserConfig.setUserInfo(response.getUserId(), response.getSign());
            UserConfig.setPlatform("", response.getPlatformId());
            HttpConnection.getInstance().setSign(response.getSign());
            HttpConnection.getInstance().set_platformId(response.getPlatformId());
            UriDispatcherUtil.jump(getActivity(), "flylamp://platform?platformId=" + response.getPlatformId());
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the stored tipLink, then records the dismissal so the cover stays hidden on later
        // reloads.
        if (v.getId() == R.id.tv_tip) {
            UriDispatcherUtil.jump(getActivity(), tipLink);
            Preferences.putInt("new_media_cover_key", 1);
            flCover.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_more) {
            UriDispatcherUtil.jump(getActivity(), "flylamp://platformRecommend");
        } else if (v.getId() == R.id.iv_search) {
            UriDispatcherUtil.jump(getActivity(), "flylamp://platformSearch");
        }
    }

}
