/*
 * History view contract whose loaded data is typed as CashRecordBean.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecord;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICashRecordView extends BaseMvpView<CashRecordBean> {
}
