package com.renvatra.flylamp.marketing.coupon;

import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.ivew.BaseMvpView;

/**
 * A coupon list of one status; adds the share data of a coupon to send.
 */
public interface ISalesCouponListItemView extends BaseMvpView<SalesCouponListBean> {

    void onShareInfoSuc(DialogShareFragment.ShareInfo shareInfo);
}
