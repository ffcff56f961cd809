/*
 * Callbacks through which the profile screen receives loaded profile data, scan, gender-change and
 * avatar-upload results.
 */
package com.renvatra.flylamp.mine.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITabMineView extends BaseMvpView<TabMineBean> {

    void onScanCodeSuc(Object response);

    void onChangeGenderSuc(String gender);

    void onUpLoadImgSuc(String imgUrl, String imgPath);
}
