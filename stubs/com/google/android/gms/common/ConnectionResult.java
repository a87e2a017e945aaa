// Stand-in for Google Play services' ConnectionResult: a plain local stand-in, no network and no
// real service. The stand-in's client never fails to connect, so no result ever needs resolving.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    /**
     * Whether the failure has a resolution; a stand-in result has none.
     */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
