package com.welvitor.zsmart.datamall.app.bean;

/**
 * The numbers the server holds for the signed-in subscriber; sdn is the number without "92".
 */
public class SubsIdentify {
    /**
     * Held without "92", so add it back before comparing with a full number.
     */
    private String sdn;
    private String acctNbr;
    private String custCode;
    private String userId;

    public String getSdn() {
        return sdn;
    }

    public String getAcctNbr() {
        return acctNbr;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getUserId() {
        return userId;
    }
}
