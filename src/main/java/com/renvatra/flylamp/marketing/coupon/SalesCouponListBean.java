/*
 * Holds one page of coupons, and isEnd with wp describe paging. Each coupon also carries its own
 * share field, of the same type as the top-level share.
 */
package com.renvatra.flylamp.marketing.coupon;

import com.renvatra.flylamp.widgets.DialogShareFragment;

import java.util.List;

/**
 * One page of the shop's coupons of a status; the send answer carries only share.
 */
public class SalesCouponListBean {
    private boolean isEnd;
    private String wp;
    private DialogShareFragment.ShareInfo share;
    private List<ListBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public DialogShareFragment.ShareInfo getShare() {
        return share;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String couponId;
        private String name;
        private String faceWorth;
        private String condition;
        private String time;
        /**
         * remainderNum, sendNum and totalNum are kept as text, and nothing here does arithmetic on
         * them.
         */
        private String remainderNum;
        private String sendNum;
        private String totalNum;
        /**
         * Each coupon has its own ShareInfo, separate from the top-level share.
         */
        private DialogShareFragment.ShareInfo share;

        public String getCouponId() {
            return couponId;
        }

        public String getName() {
            return name;
        }

        public String getFaceWorth() {
            return faceWorth;
        }

        public String getCondition() {
            return condition;
        }

        public String getTime() {
            return time;
        }

        public String getRemainderNum() {
            return remainderNum;
        }

        public String getSendNum() {
            return sendNum;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public DialogShareFragment.ShareInfo getShare() {
            return share;
        }
    }
}
