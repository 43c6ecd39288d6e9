package com.jph.takephoto.model;

import android.support.v4.app.Fragment;

/**
 * Replacement of the TakePhoto library's caller (com.jph.takephoto): the page that asks.
 */
public class TContextWrap {
    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
