package com.welvitor.zsmart.datamall.app.bean;

/**
 * How an order is paid.
 */
public class PaymentMethod {
    /**
     * The only method defined here; its value is the exact text placed in the request.
     */
    public static final String ACCOUNT = "ACCOUNT";
}
