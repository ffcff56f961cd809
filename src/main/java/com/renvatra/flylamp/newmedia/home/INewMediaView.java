/*
 * View contract, typed on NewMediaBean, through which NewMediaPresenter hands load results to the
 * page.
 */
package com.renvatra.flylamp.newmedia.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewMediaView extends BaseMvpView<NewMediaBean> {
}
