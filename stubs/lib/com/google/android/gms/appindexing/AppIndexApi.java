package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' app indexing calls (com.google.android.gms): they do nothing.
 */
public class AppIndexApi {

    /**
     * Returns null, not a PendingResult.
     */
    public Object start(GoogleApiClient client, Action action) {
        return null;
    }

    public Object end(GoogleApiClient client, Action action) {
        return null;
    }
}
