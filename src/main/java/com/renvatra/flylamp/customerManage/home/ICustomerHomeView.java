/*
 * Customer-list view: only base callbacks, typed to the customer home bean.
 */
package com.renvatra.flylamp.customerManage.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerHomeView extends BaseMvpView<CustomerHomeBean> {
}
