/*
 * View contract that the detail presenter calls back with each loaded PlatformDetailBean page.
 */
package com.renvatra.flylamp.platform.detail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPlatformDetailView extends BaseMvpView<PlatformDetailBean> {
}
