package com.welvitor.zsmart.datamall.app.event;

/**
 * Asks Home to reload the subscriber's data for a screen (isFinish false), and tells that screen
 * the reload is done (isFinish true). Type 0 asks for nothing.
 */
public class RefreshBean {
    public static final int HOME_ACCOUNT_INFO = 1;
    public static final int MY_PROFILE = 2;
    public static final int MY_BILL = 3;

    /**
     * One of the constants above, or 0 for no reload; any other value matches no screen.
     */
    public int type;
    public boolean isFinish;

    public RefreshBean(int type, boolean isFinish) {
        this.type = type;
        this.isFinish = isFinish;
    }
}
