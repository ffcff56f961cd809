/*
 * Shows one statistics tab: a line of period figures above a pull-to-refresh list of dated values.
 * The host must call setType before the view is built. initView then picks the pull mode and asks
 * StatisticsPresenter for the first page, and every typed answer ends in show. show replaces the
 * rows on a refresh and appends them on a load-more.
 */
package com.renvatra.flylamp.statistics.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the data statistics (type "1" visitors, "2" orders, "3" revenue): the period's
 * figures and the dated values (x values), visitors and orders paged by pull-up.
 */
public class StatisticsFragment extends BaseMvpFragment<IStatisticsView, StatisticsPresenter> implements IStatisticsView {

    /**
     * Set through setType before initView, since the pull mode and every load read it. A null type
     * loads visitors.
     */
    private String type;
    private TextView tvFigures;
    private PtrRecyclerView rvList;
    private final List<StatisticsBean.ListBean> values = new ArrayList<>();
    /**
     * Gets one date per row, in the same order as values, so index i in both lists is the same
     * day.
     */
    private final ArrayList<String> xValues = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. The row is inflated
            // without attaching, since RecyclerView attaches it itself.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.statistics_item_value, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(values.get(position).getDate());
            ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(values.get(position).getValue());
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    };

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_fragment;
    }

    @Override
    public StatisticsPresenter createPresenter() {
        return new StatisticsPresenter();
    }

    @Override
    protected void initView(View rootView) {
        tvFigures = rootView.findViewById(R.id.tv_figures);
        rvList = rootView.findViewById(R.id.rv_list);
        // Revenue arrives as a single page, so it only refreshes by pull-down. Visitors and orders
        // also page by pull-up.
        rvList.setMode(StatisticsActivity.TYPE_REVENUE.equals(type) ? PtrRecyclerView.Mode.PULL_DOWN : PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // With no further page, no answer will reach show to close the pull-up indicator,
                // so it is closed here at once.
                if (!presenter.isEnd()) {
                    presenter.loadDataMore(type);
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        rvList.setAdapter(adapter);
        refreshData();
    }

    public void refreshData() {
        if (presenter != null) {
            presenter.loadData(type);
        }
    }

    /**
     * Lets go of the dated values kept for the tab.
     */
    public void releaseXValues() {
        xValues.clear();
        values.clear();
    }

    @Override
    public void onLoadRevenueSuc(StatisticsBean data) {
        // Revenue is never a load-more, so its answer always replaces the shown data.
        show(data, false);
    }

    @Override
    public void onLoadOrderSuc(StatisticsBean data, boolean isLoadMore) {
        show(data, isLoadMore);
    }

    @Override
    public void onLoadVisitorSuc(StatisticsBean data, boolean isLoadMore) {
        show(data, isLoadMore);
    }

    private void show(StatisticsBean data, boolean isLoadMore) {
        rvList.refreshComplete();
        if (!isLoadMore) {
            values.clear();
            xValues.clear();
            StringBuilder figures = new StringBuilder();
            if (data != null && data.getFigures() != null) {
                for (StatisticsBean.FigureBean figure : data.getFigures()) {
                    // Joins each name and value with a space and the pieces with four spaces. For
                    // example, figures Total 12 and Today 3 give "Total 12    Today 3".
                    figures.append(figures.length() > 0 ? "    " : "").append(figure.getName()).append(" ").append(figure.getValue());
                }
            }
            tvFigures.setText(figures);
        }
        // A null result or list adds nothing but still notifies the adapter, so a refresh without
        // data leaves the list empty.
        if (data != null && data.getList() != null) {
            values.addAll(data.getList());
            for (StatisticsBean.ListBean value : data.getList()) {
                xValues.add(value.getDate());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
    }

    @Override
    public void onError(int code, String message) {
        // Only the indicator closes, and the rows and figures already shown stay as they were.
        rvList.refreshComplete();
    }
}
