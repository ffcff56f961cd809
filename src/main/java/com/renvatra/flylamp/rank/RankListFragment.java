/*
 * Shows the rank list in a pull-to-refresh list and drives its loads through RankListPresenter.
 * Pulling down or switching tabs reloads the current type from the first page. Pulling up fetches
 * the next page until the presenter reports the end. Two type fields are kept: type is the one
 * requested and shownType the one whose rows are on screen, so a failed reload can roll the tab
 * back.
 */
package com.renvatra.flylamp.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvatra.flylamp.R;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;

public class RankListFragment extends BaseMvpFragment<IRankListView, RankListPresenter>
        implements IRankListView {

    private RankListAdapter listAdapter;
    private PtrRecyclerView rvList;
    /**
     * Requested rank type, changed by header taps before the reload starts.
     */
    private int type = 1;
    /** The type whose rows and header the list shows, set when a reload succeeds. */
    private int shownType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.rank_fragment_list;
    }

    @Override
    protected void initView(View rootView) {
        titleBar.setTitle("排行榜");
        titleBar.hideBackButton();
        initRecyclerView(rootView);
        refreshData();
    }

    /**
     * Always a full reload of the current type; when it succeeds, setDataList replaces all rows.
     */
    private void refreshData() {
        presenter.loadData(type);
    }

    private void initRecyclerView(View view) {
        rvList = (PtrRecyclerView) view.findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the last page is reached no request is made, but refreshComplete is still
                // needed to end the pull-up indicator.
                if (!presenter.isEnd()) {
                    presenter.loadDataMore(type);
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new RankListAdapter(getActivity());
        listAdapter.setOnClickChildListener(new RankListAdapter.OnClickChildListener() {
            @Override
            public void onChangeType(int type) {
                // Set on both the fragment and the adapter before the reload, so the request URL
                // and the rebuilt header use the new type.
                RankListFragment.this.type = type;
                listAdapter.setType(type);
                refreshData();
            }
        });
        rvList.setAdapter(listAdapter);
    }

    @Override
    public RankListPresenter createPresenter() {
        return new RankListPresenter();
    }

    @Override
    public void onLoadSuccess(RankListBean response, boolean isRefresh) {
        // Ends the pull indicator for either kind of load.
        rvList.refreshComplete();
        if (isRefresh) {
            shownType = type;
            listAdapter.setDataList(response);
        } else {
            listAdapter.addDataList(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        rvList.refreshComplete();
        // A failed reload leaves the rows of the type shown before it, so the type goes back too.
        type = shownType;
        listAdapter.setType(type);
    }
}
