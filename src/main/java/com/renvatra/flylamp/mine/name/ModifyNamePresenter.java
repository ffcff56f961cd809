/*
 * Sends a changed name to the server in one GET request and reports the outcome to the
 * name-editing view.
 */
package com.renvatra.flylamp.mine.name;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ModifyNamePresenter extends BasePresenter<IModifyNameView> {

    public void changeName(String name) {
        // Each callback below hides this indicator before notifying the view.
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        networkRequest.get(UrlName.ME_CHANGE_NAME, params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                // isRefresh is always true here, and ModifyNameActivity does not read it.
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int error, String msg) {
                hideProgress();
                getView().onError(error, msg);
            }
        });

    }

}
