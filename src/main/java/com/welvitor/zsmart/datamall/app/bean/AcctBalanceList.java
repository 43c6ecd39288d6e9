/*
 * A read-only tree of an account's balances, usage summaries and reminders. The three lists have
 * no initialiser, so each stays null when its field is not filled. Amounts are kept as text.
 * Screens share one copy through AppContext.setAcctBalanceList and getAcctBalanceList.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * An account's balances (the first is the main balance), its usage summaries by balance type
 * (1 voice, 2 data, 3 SMS) and its reminders (1 top up, 2 purchase).
 */
public class AcctBalanceList {
    /**
     * This is null, not empty, when it is not filled, so callers must check before iterating.
     */
    private List<BalanceListBean> balanceList;
    private List<SummarysBean> summarys;
    private List<RemidersBean> remiders;

    public List<BalanceListBean> getBalanceList() {
        return balanceList;
    }

    public List<SummarysBean> getSummarys() {
        return summarys;
    }

    public List<RemidersBean> getRemiders() {
        return remiders;
    }

    /**
     * One balance. balance and total are raw amounts in unitType, and balanceType uses the same
     * codes as SummarysBean.
     */
    public static class BalanceListBean {
        private String balance;
        private String total;
        private String unitType;
        private String balanceType;
        /**
         * displayBalTxt and displayTotalTxt are texts for showing as they are, next to the raw
         * amounts above.
         */
        private String displayBalTxt;
        private String displayTotalTxt;
        private String acctResName;
        private String expDate;

        public String getBalance() {
            return balance;
        }

        public String getTotal() {
            return total;
        }

        public String getUnitType() {
            return unitType;
        }

        public String getBalanceType() {
            return balanceType;
        }

        public String getDisplayBalTxt() {
            return displayBalTxt;
        }

        public String getDisplayTotalTxt() {
            return displayTotalTxt;
        }

        public String getAcctResName() {
            return acctResName;
        }

        public String getExpDate() {
            return expDate;
        }
    }

    /**
     * Usage of one balance type, with used and total as text in unitType.
     */
    public static class SummarysBean {
        private String balanceType;
        private String used;
        private String total;
        private String unitType;

        public String getBalanceType() {
            return balanceType;
        }

        public String getUsed() {
            return used;
        }

        public String getTotal() {
            return total;
        }

        public String getUnitType() {
            return unitType;
        }
    }

    /**
     * One reminder. Its text comes ready-formatted, and its kind is an int, unlike the string type
     * codes of the other beans.
     */
    public static class RemidersBean {
        private int type;
        /**
         * The name is kept as spelled, because it has to match the incoming field name.
         */
        private String formantText;

        public int getType() {
            return type;
        }

        public String getFormantText() {
            return formantText;
        }
    }
}
