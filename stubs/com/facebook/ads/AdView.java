// Stand-in for the ad network SDK, which no registry here serves: it serves no ads, and it
// holds only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner for one placement, as wide as its parent. Once loaded it shows a plain grey bar in
 * place of an ad.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * density)));
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Lets go of the banner once its screen is gone. The stand-in holds nothing beyond its view.
     */
    public void destroy() {
    }
}
