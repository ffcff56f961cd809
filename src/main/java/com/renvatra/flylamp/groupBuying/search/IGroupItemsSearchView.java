/*
 * Extends the base view that receives search result pages with a callback for a successfully
 * created group.
 */
package com.renvatra.flylamp.groupBuying.search;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGroupItemsSearchView extends BaseMvpView<GroupItemsSearchBean> {
	/**
	 * 发起拼团成功
	 */
	void onCreateGroupSuc(GroupCreateResultBean response);
}
