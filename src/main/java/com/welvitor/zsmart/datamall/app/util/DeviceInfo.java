/*
 * Reads device and app facts from the platform and the package manager. Every public method except
 * getCurCountryLan passes its result through ascii, which turns null into "" and drops any
 * character outside printable ASCII. getMeid and getAppVersionName reach the platform through
 * AppContext.getInstance().
 */
package com.welvitor.zsmart.datamall.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welvitor.zsmart.datamall.app.AppContext;

import java.util.Locale;

/**
 * The device facts the requests carry. Each is plain ASCII and never null, as headers need.
 */
public class DeviceInfo {

    public static String getCurCountryLan() {
        Locale locale = Locale.getDefault();
        // Not passed through ascii. English in the US gives "en-US", and a locale with no country
        // gives "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getUserAgent() {
        // For example, release "7.0" on model "X1" gives "Android 7.0; X1".
        return ascii("Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
    }

    public static String getOsVersion() {
        return ascii(Build.VERSION.RELEASE);
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : ascii(info.versionName);
    }

    /**
     * The device id, or the Android id where the phone state may not be read.
     */
    public static String getMeid() {
        AppContext context = AppContext.getInstance();
        String id = null;
        try {
            // Without the phone-state permission this throws SecurityException; that is caught so
            // the Android id is used instead.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }
        // isEmpty also treats the text "null" as empty, so that value falls back to the Android id
        // as well.
        if (StringUtil.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return ascii(id);
    }

    private static PackageInfo getPackageInfo() {
        AppContext context = AppContext.getInstance();
        try {
            // Flag 0 asks for no optional fields; versionName is all this class reads.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String ascii(String s) {
        // Keeps only space through tilde. For example, "Ver 1.2" stays as it is, while "1.2β"
        // becomes "1.2".
        return s == null ? "" : s.replaceAll("[^\\x20-\\x7e]", "");
    }
}
