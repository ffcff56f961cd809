/*
 * Loads the market's category list. requestCategory shows the first-load progress and fetches with
 * no parameters. A result goes to the view as a refresh, and a failure goes to onError with its
 * code and message. Progress is hidden only after the view has been told.
 */
package com.renvatra.flylamp.market.home;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

class TabMarketPresenter extends BasePresenter<ITabMarketView> {

  protected void requestCategory() {
    showFirstProgress();
    networkRequest.get("https://api.example/mall_marketing/ready",
        null, true,
        new NetworkCallback<TabMarketBean>() {
          @Override
          protected void onSuccess(TabMarketBean result) {
            getView().onLoadSuccess(result, true);
            hideProgress();
          }

          @Override
          protected void onFail(int errCode, String errMsg) {
            getView().onError(errCode, errMsg);
            hideProgress();
          }
        });
  }
}
