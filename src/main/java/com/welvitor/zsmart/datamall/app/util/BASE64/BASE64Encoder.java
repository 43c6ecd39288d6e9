package com.welvitor.zsmart.datamall.app.util.BASE64;

import android.util.Base64;

/**
 * Standard Base64 with padding, on one line.
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks the default flags insert every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
