/*
 * Customer-info view: base view callbacks, untyped, plus delivery of the loaded customer data
 * bean.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import com.renvatra.flylamp.customerManage.customerdata.CustomerDataBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerOrderView extends BaseMvpView {
    void onClientDataSuc(CustomerDataBean bean);
}
