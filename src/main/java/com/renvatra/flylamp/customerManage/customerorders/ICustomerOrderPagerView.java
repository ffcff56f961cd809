/*
 * Order-page view: base list callbacks plus one success callback per order action.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerOrderPagerView extends BaseMvpView<CustomerOrderListBean> {

    void cancelSuccess();

    void deleteSuccess();

    void confirmReceivedSuccess();

}
