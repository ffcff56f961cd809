/*
 * Requests the customer list for a scope and an optional keyword: one call for a first page, one
 * for the next page using the paging cursor kept from the previous response. Each success stores
 * the end flag and cursor in the base presenter's isEnd and wp before telling the view whether the
 * page is a refresh.
 */
package com.renvatra.flylamp.customerManage.home;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CustomerHomePresenter extends BasePresenter<ICustomerHomeView>{
    public void requestClientList(String scope,String keyword) {
        showFirstProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("scope",scope);
        // An empty or null keyword leaves the parameter out, giving the unfiltered list; no wp is
        // sent, so this is a first page.
        if(!TextUtils.isEmpty(keyword)){
            params.put("keyword",keyword);
        }
        networkRequest.get("https://api.shop.example/distribute_client/clients",
                        params, true, new
                NetworkCallback<CustomerHomeBean>() {
                    @Override
                    protected void onSuccess(CustomerHomeBean bean) {
                        hideProgress();
                        isEnd = bean.isIsEnd();
                        wp = bean.getWp();
                        getView().onLoadSuccess(bean,true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    public void requestClientListMore(String scope,String keyword) {
        showProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("scope",scope);
        // wp is the cursor stored by the last successful load; a failed load leaves it unchanged,
        // so a retry asks for the same page.
        params.put("wp",wp);
        if(!TextUtils.isEmpty(keyword)){
            params.put("keyword",keyword);
        }
        networkRequest.get("https://api.shop.example/distribute_client/clients",
                params, true, new
                        NetworkCallback<CustomerHomeBean>() {
                            @Override
                            protected void onSuccess(CustomerHomeBean bean) {
                                hideProgress();
                                // isEnd from this page is what the activity checks before the next
                                // pull-up.
                                isEnd = bean.isIsEnd();
                                wp = bean.getWp();
                                getView().onLoadSuccess(bean,false);
                            }

                            @Override
                            protected void onFail(int code, String message) {
                                hideProgress();
                                getView().onError(code, message);
                            }
                        });
    }
}
