package com.welvitor.zsmart.datamall.app.bean.vas;

/**
 * A downloaded voice mail clip, Base64.
 */
public class VoiceInfo {
    /**
     * Base64 text, so it must be decoded to bytes before it can be played.
     */
    private String filedata;

    public String getFiledata() {
        return filedata;
    }
}
