package com.welvitor.zsmart.datamall.app.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding, Base64 text) with the app's fixed key: the form in which passwords are
 * sent to the server and kept on the device.
 */
public class SecurityUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * A DES key is 8 bytes, so this text must stay 8 bytes in UTF-8. Changing it leaves stored
     * passwords undecryptable.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("DmAll#17".getBytes(UTF8), "DES");

    public static String dESEncrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            // A null argument throws inside the try and comes out as an IllegalStateException.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * "" for null or text that is not such a cipher.
     */
    public static String dESDecrypt(String cipherText) {
        if (StringUtil.isEmpty(cipherText)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // Bad Base64, a wrong length and bad padding all land in the catch and give "".
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return "";
        }
    }
}
