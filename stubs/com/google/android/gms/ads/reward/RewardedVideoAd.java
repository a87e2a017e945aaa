// Stand-in for AdMob's RewardedVideoAd: a plain local stand-in, no network and no ad service.
// Every request is filled at once, and showing the video runs it to its reward straight away.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a video for the ad unit.
     */
    public void a(String adUnitId, AdRequest request) {
        loaded = true;
    }

    /**
     * Whether a video is loaded.
     */
    public boolean a() {
        return loaded;
    }

    /**
     * Shows the video, which uses it up: opened, started, rewarded, closed (see
     * RewardedVideoAdListener).
     */
    public void b() {
        loaded = false;
        listener.B_();
        listener.C_();
        listener.a(new RewardItem());
        listener.D_();
    }
}
