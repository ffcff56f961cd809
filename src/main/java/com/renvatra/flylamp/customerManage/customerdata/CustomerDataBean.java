/*
 * Wraps a customer's profile under userInfo: avatar, name, phone, consume and order figures as
 * strings, and a list of icon, text and link rows.
 */
package com.renvatra.flylamp.customerManage.customerdata;

import java.util.List;

/**
 * A customer's profile: figures and link rows.
 */
public class CustomerDataBean {

    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * All profile data sits one level down, so a response without userInfo has none.
     * CustomerOrderActivity shows avatar, name and phone from it.
     */
    public static class UserInfoBean {

        private String avatar;
        private String name;
        private String phone;
        private String consume;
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

        public String getOrder() {
            return order;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One link row: icon and desc to show and a link string, as in DistributorDataBean.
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
