/*
 * Carries the share details returned when a group is created; the list screen opens a share dialog
 * only when they are present.
 */
package com.renvatra.flylamp.groupBuying.items;

import com.renvatra.flylamp.widgets.DialogShareFragment;

public class GroupCreateResultBean {
    private DialogShareFragment.ShareInfo shareInfo;

    public DialogShareFragment.ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(DialogShareFragment.ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
