package com.welvitor.zsmart.datamall.app.bean;

/**
 * A customer: name, gender ("M" or "F"), address, email and ID certificate number.
 */
public class CustomerProfile {
    /**
     * Every field starts as "", so an unset value reads as empty text, never null.
     */
    private String custName = "";
    private String gender = "";
    private String address = "";
    private String email = "";
    private String certNbr = "";

    public String getCustName() {
        return custName;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getCertNbr() {
        return certNbr;
    }
}
