// Stand-in for AdMob's AdListener: a plain local stand-in, no network and no ad service. The ad
// stand-ins in this package call it back.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The ad has loaded.
     */
    public void onAdLoaded() {
    }

    /**
     * The ad failed to load, with an error code. The stand-ins fill every request, so it is never
     * called.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * The ad was closed.
     */
    public void onAdClosed() {
    }
}
