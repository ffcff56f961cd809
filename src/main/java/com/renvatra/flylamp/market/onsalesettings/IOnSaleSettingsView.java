/*
 * View callbacks for the on-sale settings screen, adding one for sale success.
 */
package com.renvatra.flylamp.market.onsalesettings;

import com.jalrodex.common.ivew.BaseMvpView;

interface IOnSaleSettingsView extends BaseMvpView<OnSaleSettingsBean> {
    void onSaleSuc();
}
