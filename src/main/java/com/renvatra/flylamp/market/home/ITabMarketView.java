/*
 * View contract for the category tab screen, which receives TabMarketBean results.
 */
package com.renvatra.flylamp.market.home;

import com.jalrodex.common.ivew.BaseMvpView;

interface ITabMarketView extends BaseMvpView<TabMarketBean> {
}
