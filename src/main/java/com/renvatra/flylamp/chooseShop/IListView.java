/*
 * View contract for the shop chooser, with BaseMvpView typed to Bean.
 */
package com.renvatra.flylamp.chooseShop;

import com.jalrodex.common.ivew.BaseMvpView;

interface IListView extends BaseMvpView<Bean> {
}
