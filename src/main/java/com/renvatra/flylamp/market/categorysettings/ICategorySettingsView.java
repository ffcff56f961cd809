/*
 * View contract for the category screen, adding an edit-saved callback to the base MVP view.
 */
package com.renvatra.flylamp.market.categorysettings;

import com.jalrodex.common.ivew.BaseMvpView;

interface ICategorySettingsView extends BaseMvpView<CategorySettingsBean> {
    void onEditSuccess();
}
