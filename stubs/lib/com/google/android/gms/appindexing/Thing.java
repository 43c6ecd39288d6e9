package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google Play services' indexed thing (com.google.android.gms); it is reported to no
 * one.
 */
public class Thing {

    public static final class Builder {

        /**
         * Drops the name, unlike Play services.
         */
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
