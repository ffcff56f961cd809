/*
 * Marker view contract that the name-editing screen implements for its presenter.
 */
package com.renvatra.flylamp.mine.name;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IModifyNameView extends BaseMvpView {
}
