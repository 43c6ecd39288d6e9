package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * The reply of a balance transfer: when, the balance left and the fees charged.
 */
public class TransferSuccess {
    private String transDate;
    /**
     * Text as sent; parse it before any arithmetic.
     */
    private String balance;
    /**
     * Can be null or hold several fees; a total is the sum of every fee.
     */
    private List<ChargeFeeBean> chargeFee;

    public String getTransDate() {
        return transDate;
    }

    public String getBalance() {
        return balance;
    }

    public List<ChargeFeeBean> getChargeFee() {
        return chargeFee;
    }

    public static class ChargeFeeBean {
        private String fee;

        public String getFee() {
            return fee;
        }
    }
}
