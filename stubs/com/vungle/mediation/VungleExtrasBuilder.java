// Stand-in for Vungle's AdMob mediation VungleExtrasBuilder: a plain local stand-in, no network
// and no ad service. The extras it builds are empty.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {

    public Bundle build() {
        return new Bundle();
    }
}
