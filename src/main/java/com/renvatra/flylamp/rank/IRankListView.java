/*
 * Marks the rank list screen as an MVP view receiving RankListBean results.
 */
package com.renvatra.flylamp.rank;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRankListView extends BaseMvpView<RankListBean> {

}
