/*
 * Holds the share information returned by the share_info request as a
 * DialogShareFragment.ShareInfo, which getShare reads.
 */
package com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem;

import com.renvatra.flylamp.widgets.DialogShareFragment;

public class GoodsManagePopularizeBean {

    private DialogShareFragment.ShareInfo share;

    public DialogShareFragment.ShareInfo getShare() {
        return share;
    }

    public void setShare(DialogShareFragment.ShareInfo share) {
        this.share = share;
    }
}
