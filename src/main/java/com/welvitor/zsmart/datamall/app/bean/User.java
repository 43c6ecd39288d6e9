package com.welvitor.zsmart.datamall.app.bean;

/**
 * The reply of a login: the session's token and signing key, and the subscriber's numbers. The
 * login number and the (encrypted) password are filled in by the app.
 */
public class User {
    private String accessToken;
    private String securityKey;
    private String acctNbr;
    private String custCode;
    private String userId;
    /**
     * Not part of the login reply: these two stay null until the app calls their setters.
     */
    private String loginNumber;
    /**
     * Meant for the encrypted password, not the one the user typed.
     */
    private String userPassword;

    public String getAccessToken() {
        return accessToken;
    }

    public String getSecurityKey() {
        return securityKey;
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

    public String getLoginNumber() {
        return loginNumber;
    }

    public void setLoginNumber(String loginNumber) {
        this.loginNumber = loginNumber;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
