/*
 * Holds one page of recommended platforms, each with id, name, description, logo, icon, a follow
 * flag and its own share data. It also carries a help link and the isEnd and wp paging pair.
 */
package com.renvatra.flylamp.platform.more;

import com.renvatra.flylamp.widgets.DialogShareFragment;
import java.util.List;

/**
 * Recommended platforms (platform/recommend), one page.
 */
public class PlatformMoreBean {

    private boolean isEnd;
    private String wp;
    private List<ListBean> list;
    private String helpLink;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getHelpLink() {
        return helpLink;
    }

    /**
     * A recommended platform; isFollow 1 when followed.
     */
    public static class ListBean {

        private String platformId;
        private String name;
        private String desc;
        private String logo;
        private String icon;
        /**
         * isFollow is an int flag rather than a boolean, and it reads 0 when never set.
         */
        private int isFollow;
        private DialogShareFragment.ShareInfo share;

        public String getPlatformId() {
            return platformId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getLogo() {
            return logo;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * The only setter among these beans, it lets a row's follow state be changed in place
         * without reloading the page.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public DialogShareFragment.ShareInfo getShare() {
            return share;
        }
    }
}
