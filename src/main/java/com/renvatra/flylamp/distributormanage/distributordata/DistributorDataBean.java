/*
 * Wraps a friend's profile under userInfo: avatar, name and phone, consume, commission and order
 * figures as strings, and a list of icon, text and link rows.
 */
package com.renvatra.flylamp.distributormanage.distributordata;

import java.util.List;

/**
 * A friend's profile: figures and link rows.
 */
public class DistributorDataBean {

    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {

        private String avatar;
        private String name;
        private String phone;
        private String consume;
        /**
         * Compared with CustomerDataBean's user info, only this field is added; the other fields
         * and the link-row shape match.
         */
        private String commission;
        private String order;
        private List<ListBean> list;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getConsume() {
            return consume;
        }

        public String getCommission() {
            return commission;
        }

        public String getOrder() {
            return order;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One link row: icon and desc to show and a link string.
         */
        public static class ListBean {

            private String icon;
            private String desc;
            private String link;

            public String getIcon() {
                return icon;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
