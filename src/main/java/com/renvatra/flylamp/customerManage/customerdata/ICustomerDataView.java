/*
 * View contract for the customer details screen, with BaseMvpView typed to CustomerDataBean.
 */
package com.renvatra.flylamp.customerManage.customerdata;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerDataView extends BaseMvpView<CustomerDataBean> {
}
