package com.welvitor.zsmart.datamall.app.event;

/**
 * A profile item (infoTag) was edited to newInfo.
 */
public class ChangeProfileEventBean {
    public boolean isChanged;
    public String infoTag;
    public String newInfo;

    /**
     * The fields are public and set once here; receivers read them directly.
     */
    public ChangeProfileEventBean(boolean isChanged, String infoTag, String newInfo) {
        this.isChanged = isChanged;
        this.infoTag = infoTag;
        this.newInfo = newInfo;
    }
}
