/*
 * Adds to the TagsBean view a callback, with no arguments, for a successful tag selection.
 */
package com.renvatra.flylamp.login.platform;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITagsView extends BaseMvpView<TagsBean> {

    void onSelectTagSuc();
}
