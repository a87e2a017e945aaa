// Stand-in for AdMob's AdRequest: a plain local stand-in, no network and no ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Names the agent that makes the request. There are no real ads here, so nothing is kept.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        /**
         * Builds the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
