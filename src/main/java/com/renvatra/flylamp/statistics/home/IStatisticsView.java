/*
 * Callbacks delivering revenue, order and visitor statistics; the order and visitor ones also
 * carry an isLoadMore flag.
 */
package com.renvatra.flylamp.statistics.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsView extends BaseMvpView {

    void onLoadRevenueSuc(StatisticsBean data);

    void onLoadOrderSuc(StatisticsBean data, boolean isLoadMore);

    void onLoadVisitorSuc(StatisticsBean data, boolean isLoadMore);
}
