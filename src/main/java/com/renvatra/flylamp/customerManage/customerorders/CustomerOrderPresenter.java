/*
 * Fetches one customer's info by user id for the customer order screen, showing progress during
 * the call and passing the parsed customer data bean, or the failure code and message, to the
 * view.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import com.renvatra.flylamp.customerManage.customerdata.CustomerDataBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CustomerOrderPresenter extends BasePresenter<ICustomerOrderView> {

    //请求客户信息
    public void requestClientInfo(String userId){
        showProgress();
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",userId);
        networkRequest.get("https://api.shop.example/distribute_client/info", params,true,new
                NetworkCallback<CustomerDataBean>() {
                    @Override
                    protected void onSuccess(CustomerDataBean bean) {
                        // Progress is hidden on both outcomes before the view is called.
                        hideProgress();
                        getView().onClientDataSuc(bean);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                }
        );
    }
}
