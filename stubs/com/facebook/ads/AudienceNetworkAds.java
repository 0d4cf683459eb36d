// Stand-in for the ad network SDK, which no registry here serves: it serves no ads, and it
// holds only what the app calls.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Nothing to set up: the stand-in reaches no network.
     */
    public static void initialize(Context context) {
    }
}
