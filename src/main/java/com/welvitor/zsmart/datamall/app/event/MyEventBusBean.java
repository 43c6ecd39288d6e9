package com.welvitor.zsmart.datamall.app.event;

/**
 * A reselected tab (position), or a request to reload Home after a balance change (toRefresh).
 */
public class MyEventBusBean {
    /**
     * -1 means no tab, so a refresh event never matches a tab position.
     */
    public int position = -1;
    public boolean toRefresh;
    /**
     * Neither constructor sets this field; it stays null unless it is assigned later.
     */
    public String myRefresh;

    public MyEventBusBean(int position) {
        this.position = position;
    }

    public MyEventBusBean(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }
}
