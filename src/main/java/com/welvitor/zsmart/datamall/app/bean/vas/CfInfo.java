package com.welvitor.zsmart.datamall.app.bean.vas;

/**
 * One system parameter: its code and its value in the language the request asked for.
 */
public class CfInfo {
    private String code;
    /**
     * Already in the requested language; show it as it is.
     */
    private String valueLocal;

    public String getCode() {
        return code;
    }

    public String getValueLocal() {
        return valueLocal;
    }
}
