/*
 * Holds one month of add-on purchase history from the server reply: a list of orders, each with
 * its time, its state and the offers it bought, and each offer with its charge, description and
 * name. The classes only hold and return the values and do no checking, so any list or string may
 * be null if the reply lacks it.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * The offers bought in a month; orderState is "B" (processing), "E" (failed) or "C" (completed).
 */
public class MyAddOnOfferHistroy {
    private List<PurchaseHistoriesBean> purchaseHistories;

    public List<PurchaseHistoriesBean> getPurchaseHistories() {
        return purchaseHistories;
    }

    public static class PurchaseHistoriesBean {
        private String orderTime;
        private String orderState;
        private List<OfferListBean> offerList;

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderState() {
            return orderState;
        }

        public List<OfferListBean> getOfferList() {
            return offerList;
        }

        public static class OfferListBean {
            private String charge;
            private String offerDesc;
            private String offerName;

            public String getCharge() {
                return charge;
            }

            public String getOfferDesc() {
                return offerDesc;
            }

            public String getOfferName() {
                return offerName;
            }
        }
    }
}
