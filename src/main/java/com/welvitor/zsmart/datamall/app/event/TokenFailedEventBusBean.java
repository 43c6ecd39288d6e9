package com.welvitor.zsmart.datamall.app.event;

/**
 * A Home request found the session no longer accepted.
 */
public class TokenFailedEventBusBean {
    /**
     * True when the server no longer accepts the session's token.
     */
    public boolean tokenFailed;

    public TokenFailedEventBusBean(boolean tokenFailed) {
        this.tokenFailed = tokenFailed;
    }
}
