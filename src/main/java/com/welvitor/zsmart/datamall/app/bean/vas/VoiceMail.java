package com.welvitor.zsmart.datamall.app.bean.vas;

/**
 * One voice mail: its index, who left it, when, and whether it was heard (heaerFlag 1) or not (0).
 */
public class VoiceMail {
    private String logicIndex;
    private String sender;
    private String sendTime;
    /**
     * An int, unlike the other fields: 1 means heard, 0 means unheard.
     */
    private int heaerFlag;

    public String getLogicIndex() {
        return logicIndex;
    }

    public String getSender() {
        return sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getHeaerFlag() {
        return heaerFlag;
    }
}
