/*
 * View contract for the distributor data screen, carrying DistributorDataBean results.
 */
package com.renvatra.flylamp.distributormanage.distributordata;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributorDataView extends BaseMvpView<DistributorDataBean> {
}
