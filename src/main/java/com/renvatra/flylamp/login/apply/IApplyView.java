/*
 * A view contract for the apply screen that adds no methods to BaseMvpView.
 */
package com.renvatra.flylamp.login.apply;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IApplyView extends BaseMvpView {
}
