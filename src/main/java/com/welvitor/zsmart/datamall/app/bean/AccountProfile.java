/*
 * A read-only holder of one account's fields, all kept as text. It has no setters or constructor
 * arguments, so values arrive from outside the class, such as a JSON parser. Screens share it
 * through AppContext.setAccountProfile and getAccountProfile.
 */
package com.welvitor.zsmart.datamall.app.bean;

/**
 * An account: its type ("prepaid" or "postpaid") and its bill settings.
 */
public class AccountProfile {
    private String acctNbr;
    private String acctType;
    /**
     * The delivery mode, file format, address and email together describe how the bill is sent.
     */
    private String billDeliveryMode;
    private String billFileFormat;
    private String billAddress;
    private String email;

    public String getAcctNbr() {
        return acctNbr;
    }

    public String getAcctType() {
        return acctType;
    }

    public String getBillDeliveryMode() {
        return billDeliveryMode;
    }

    public String getBillFileFormat() {
        return billFileFormat;
    }

    public String getBillAddress() {
        return billAddress;
    }

    public String getEmail() {
        return email;
    }
}
