/*
 * Callbacks the shop screen receives for loaded shop data, a confirmed logo change and a finished
 * image upload.
 */
package com.renvatra.flylamp.shopManage.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopManageView extends BaseMvpView<ShopManageBean> {
    void changeLogoSuc();

    void onUpLoadImgSuc(String imgUrl,String imgPath);
}
