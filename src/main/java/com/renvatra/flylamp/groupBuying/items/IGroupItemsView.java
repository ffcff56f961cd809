/*
 * Adds a group-creation callback to the base view's load callbacks.
 */
package com.renvatra.flylamp.groupBuying.items;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGroupItemsView extends BaseMvpView<GroupItemsBean> {

    void onCreateGroupSuc(GroupCreateResultBean response);
}
