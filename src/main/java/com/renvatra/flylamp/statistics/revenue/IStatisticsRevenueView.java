package com.renvatra.flylamp.statistics.revenue;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 功能：统计明细View
 */
public interface IStatisticsRevenueView extends BaseMvpView<StatisticsRevenueBean> {
}
