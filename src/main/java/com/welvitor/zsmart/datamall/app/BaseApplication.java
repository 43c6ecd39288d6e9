/*
 * Provides settings storage and toasts through static methods, all of which use the context saved
 * in onCreate. The settings are booleans and strings in the private "datamall" file. Every set()
 * applies its change at once, in its own edit.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * The application base: the settings store (SharedPreferences) and toasts, reachable statically.
 */
public class BaseApplication extends Application {
    /**
     * This file holds settings only. AppContext keeps the user's session in a separate file, so
     * clearing this one leaves the session intact.
     */
    static final String PREF_NAME = "datamall";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, context is null, and every static helper here depends on it.
        context = this;
    }

    static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void set(String key, boolean value) {
        // Each call opens and applies its own edit, so several settings are not written as one
        // unit.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Same as showToast(String), but with the short display time.
     */
    public static void showToastShort(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
