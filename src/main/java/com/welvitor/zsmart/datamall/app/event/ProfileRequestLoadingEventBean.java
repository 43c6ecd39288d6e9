package com.welvitor.zsmart.datamall.app.event;

/**
 * A profile request started (true) or ended (false).
 */
public class ProfileRequestLoadingEventBean {
    /**
     * Every true should be followed by a false, or the loading state never ends.
     */
    public boolean loading;

    public ProfileRequestLoadingEventBean(boolean loading) {
        this.loading = loading;
    }
}
