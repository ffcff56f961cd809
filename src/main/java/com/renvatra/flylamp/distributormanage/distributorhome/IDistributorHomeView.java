/*
 * Screen contract fixing BaseMvpView's data type to DistributorHomeBean for each loaded page.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributorHomeView extends BaseMvpView<DistributorHomeBean> {
}
