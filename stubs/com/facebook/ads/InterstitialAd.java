// Stand-in for the ad network SDK, which no registry here serves: it serves no ads, and it
// holds only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad for one placement. Loading it here makes a placeholder ready at once.
 */
public class InterstitialAd implements Ad {
    private static final String TAG = "AdStandIn";
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener that the ad is loaded, as the network does once an ad is ready.
     */
    public void loadAd() {
        Log.d(TAG, "Placeholder interstitial loaded for placement " + placementId);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
