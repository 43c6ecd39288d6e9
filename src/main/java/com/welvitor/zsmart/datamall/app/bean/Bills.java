/*
 * Holds a list of bills as plain string fields with no parsing or arithmetic, so balances and
 * charges pass through exactly as they were set. Bills only wraps the list, and each BillListBean
 * carries one bill's identifiers, display month and amount fields. Some getters swap an empty
 * value for "" while others return the stored value as is, so callers must treat the two groups
 * differently.
 */
package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.List;

public class Bills {

    /**
     * Null until setBillList is called, and getBillList returns it with no default, so callers
     * that iterate it should check for null first.
     */
    private List<BillListBean> billList;
    public List<BillListBean> getBillList() {
        return billList;
    }

    public void setBillList(List<BillListBean> billList) {
        this.billList = billList;
    }

    /**
     * Static nested class, so instances can be built without a Bills instance. Amounts are
     * strings, and total is never computed from openingBalance, advance or the charges; it only
     * returns what was stored.
     */
    public static class BillListBean {
        //响应字段
        private String billId;
        private String billNumber;

        /**
         * Returns "" whenever StringUtil.isEmpty reports billId empty, otherwise the stored id.
         * billNumber, displayMonth, adjustCharge, openingBalance, advance, closingBalance and
         * total follow the same rule.
         */
        public String getBillId() {
            return StringUtil.isEmpty(billId)?"":billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getBillNumber() {
            return StringUtil.isEmpty(billNumber)?"":billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        /**
         * Unlike the guarded getters, this one and the accessors for preBalance, due,
         * disputeCharge and recvCharge return the raw field, which is null if no setter ran.
         */
        public String getBillingCycleName() {
            return billingCycleName;
        }

        public void setBillingCycleName(String billingCycleName) {
            this.billingCycleName = billingCycleName;
        }

        private String billingCycleName;

        private String displayMonth;
        private String preBalance;
        private String due;
        private String adjustCharge;
        private String disputeCharge;
        private String recvCharge;
        private String openingBalance;
        private String advance;
        private String closingBalance;
        private String total;

        public String getDisplayMonth() {
            return StringUtil.isEmpty(displayMonth)?"":displayMonth;
        }

        public void setDisplayMonth(String displayMonth) {
            this.displayMonth = displayMonth;
        }

        public String getPreBalance() {
            return preBalance;
        }

        public void setPreBalance(String preBalance) {
            this.preBalance = preBalance;
        }

        public String getDue() {
            return due;
        }

        public void setDue(String due) {
            this.due = due;
        }

        public String getAdjustCharge() {
            return StringUtil.isEmpty(adjustCharge)?"":adjustCharge;
        }

        public void setAdjustCharge(String adjustCharge) {
            this.adjustCharge = adjustCharge;
        }

        public String getDisputeCharge() {
            return disputeCharge;
        }

        public void setDisputeCharge(String disputeCharge) {
            this.disputeCharge = disputeCharge;
        }

        public String getRecvCharge() {
            return recvCharge;
        }

        public void setRecvCharge(String recvCharge) {
            this.recvCharge = recvCharge;
        }

        public String getOpeningBalance() {
            return StringUtil.isEmpty(openingBalance)?"":openingBalance;
        }

        public void setOpeningBalance(String openingBalance) {
            this.openingBalance = openingBalance;
        }

        public String getAdvance() {
            return StringUtil.isEmpty(advance)?"":advance;
        }

        public void setAdvance(String advance) {
            this.advance = advance;
        }

        public String getClosingBalance() {
            return StringUtil.isEmpty(closingBalance)?"":closingBalance;
        }

        public void setClosingBalance(String closingBalance) {
            this.closingBalance = closingBalance;
        }

        public String getTotal() {
            return StringUtil.isEmpty(total)?"":total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
