/*
 * A read-only list of a bill's charged items. Each item has a type name and a charge, both kept as
 * text.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The charged items of one bill.
 */
public class BillDetail {
    /**
     * Starts as an empty list, so a bill with no items iterates zero times.
     */
    private List<AcctItemDtoListBean> acctItemDtoList = new ArrayList<AcctItemDtoListBean>();

    public List<AcctItemDtoListBean> getAcctItemDtoList() {
        return acctItemDtoList;
    }

    public static class AcctItemDtoListBean {
        private String acctItemTypeName;
        /**
         * The charge stays as text and is never parsed here.
         */
        private String charge;

        public String getAcctItemTypeName() {
            return acctItemTypeName;
        }

        public String getCharge() {
            return charge;
        }
    }
}
