package com.welvitor.zsmart.datamall.app.bean;

/**
 * A plain result: errorCode "0" is success.
 */
public class CommonResult {
    /**
     * Text: success is the string "0", not a number.
     */
    private String errorCode;
    private String errorDetail;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
