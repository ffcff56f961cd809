/*
 * Inflates the revenue fragment layout and creates its own StatisticsRevenuePresenter; initView,
 * onLoadSuccess and onError change nothing on screen, and ViewPagerAdapter creates one instance
 * per page.
 */
package com.renvatra.flylamp.statistics.revenue;

import android.view.View;

import com.renvatra.flylamp.R;
import com.jalrodex.common.fragment.BaseMvpFragment;

public class StatisticsRevenueFragment extends BaseMvpFragment<IStatisticsRevenueView, StatisticsRevenuePresenter> implements IStatisticsRevenueView {


    @Override
    protected int getLayoutId() {
        return R.layout.statistics_fragment_revenue;
    }

    @Override
    public StatisticsRevenuePresenter createPresenter() {
        // Each instance gets a fresh presenter, so paging state is not shared between pages.
        return new StatisticsRevenuePresenter();
    }

    @Override
    protected void initView(View rootView) {
        initRecyclerView();
    }

    private void initRecyclerView() {

    }

    @Override
    public void onLoadSuccess(StatisticsRevenueBean response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }

}
