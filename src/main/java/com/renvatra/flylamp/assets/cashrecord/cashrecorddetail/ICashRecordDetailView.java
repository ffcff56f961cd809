/*
 * View contract for the withdrawal-record screen, typed to CashRecordDetailBean.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecorddetail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICashRecordDetailView  extends BaseMvpView<CashRecordDetailBean> {
}
