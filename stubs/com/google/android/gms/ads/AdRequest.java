// Stand-in for AdMob's AdRequest: a plain local stand-in, no network and no ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Names a test device. There are no real ads here, so nothing is kept.
         */
        public Builder c(String testDevice) {
            return this;
        }

        /**
         * Builds the request.
         */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
