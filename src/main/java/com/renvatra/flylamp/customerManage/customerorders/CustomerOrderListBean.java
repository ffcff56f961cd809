/*
 * Holds one page of a customer's orders, nested under orders, with the paging fields isEnd and wp
 * beside the list. Each order carries its id, display strings, a status code and its status text.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import java.util.List;

/**
 * One page of a customer's orders.
 */
public class CustomerOrderListBean {

    /**
     * The list and paging fields sit one level down, under this object.
     */
    private OrdersBean orders;

    public OrdersBean getOrders() {
        return orders;
    }

    public static class OrdersBean {

        private boolean isEnd;
        private String wp;
        private List<ListBean> list;

        public boolean isIsEnd() {
            return isEnd;
        }

        public String getWp() {
            return wp;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * An order; status "1" unpaid (can be cancelled), "3" shipped (can be received), "4" done and "5" closed (can be deleted).
         */
        public static class ListBean {

            /**
             * CustomerOrderListAdapter passes this id to the presenter when cancel, receive or
             * delete is clicked.
             */
            private String orderId;
            private String title;
            /**
             * The adapter loads this string into the row's image through
             * PicassoUtil.setCenterCropImage.
             */
            private String image;
            private String amount;
            private String time;
            /**
             * The code the adapter compares to choose a row's action; statusDesc is the text it
             * shows.
             */
            private String status;
            private String statusDesc;

            public String getOrderId() {
                return orderId;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }
        }
    }
}
