package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API key (com.google.android.gms).
 */
public final class Api {
}
