/*
 * Holds a page of friend rows with a DialogShareFragment.ShareInfo and the paging fields.
 * DistributorHomePresenter copies isEnd and wp from each response and sends wp back as the "wp"
 * parameter when loading more. It then passes the whole bean to the view's onLoadSuccess.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

import com.renvatra.flylamp.widgets.DialogShareFragment;
import java.util.List;

/**
 * One page of friends, with the share used to invite more.
 */
public class DistributorHomeBean {

    private DialogShareFragment.ShareInfo share;
    private boolean isEnd;
    private String wp;
    private List<ListBean> list;

    public DialogShareFragment.ShareInfo getShare() {
        return share;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String avatar;
        private String name;
        private String desc;
        private String userId;
        /**
         * Two extra icon strings that CustomerHomeBean's rows do not have.
         */
        private String vipIcon;
        private String urgeIcon;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getUserId() {
            return userId;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public String getUrgeIcon() {
            return urgeIcon;
        }
    }
}
