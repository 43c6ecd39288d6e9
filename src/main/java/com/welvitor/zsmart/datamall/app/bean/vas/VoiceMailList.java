/*
 * Holds the subscriber's voice mails; the list starts empty, so the getter does not return null
 * before any data is set.
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriber's voice mails.
 */
public class VoiceMailList {
    private List<VoiceMail> voicemailList = new ArrayList<VoiceMail>();

    public List<VoiceMail> getVoicemailList() {
        return voicemailList;
    }
}
