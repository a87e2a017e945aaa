// Stand-in for AdMob's Chartboost mediation ChartboostAdapter: a plain local stand-in, no network
// and no ad service. The extras it builds are empty.
package com.google.ads.mediation.chartboost;

import android.os.Bundle;

public class ChartboostAdapter {

    public static class ChartboostExtrasBundleBuilder {
        public Bundle build() {
            return new Bundle();
        }
    }
}
