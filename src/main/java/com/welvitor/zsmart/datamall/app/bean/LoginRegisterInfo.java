package com.welvitor.zsmart.datamall.app.bean;

/**
 * What the server knows of the number the device signs in with: registered ("1") and the login
 * option ("1" automatic, "0" password).
 */
public class LoginRegisterInfo {
    /**
     * Each field starts as "", so one the reply never fills in reads as empty, not null.
     */
    private String SDN = "";
    private String custId = "";
    private String register = "";
    private String loginFlag = "";

    public String getSDN() {
        return SDN;
    }

    public String getCustId() {
        return custId;
    }

    public String getRegister() {
        return register;
    }

    public String getLoginFlag() {
        return loginFlag;
    }
}
