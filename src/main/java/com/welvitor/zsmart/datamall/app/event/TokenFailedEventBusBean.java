package com.welvitor.zsmart.datamall.app.event;

/**
 * A Home request found the session no longer accepted.
 */
public class TokenFailedEventBusBean {
    public boolean toknenFailed;

    public TokenFailedEventBusBean(boolean toknenFailed) {
        this.toknenFailed = toknenFailed;
    }
}
