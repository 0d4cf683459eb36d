/*
 * Checks, through the log that Robolectric captures, that starting the application loads one
 * interstitial for the placement in its intersticial string, and that dismissing that ad loads
 * another one.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Counts the lines under this tag whose message matches exactly. ShadowLog keeps every line
     * logged in the test, so a count rises with each load.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void startLoadsTheInterstitialOfItsPlacementAndDismissalLoadsTheNext() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        String loaded = "Interstitial ad is loaded and ready to be displayed!";
        assertEquals(1, logged("AdStandIn",
                "Placeholder interstitial loaded for placement " + app.getString(R.string.intersticial)));
        assertEquals(1, logged("App", loaded));

        // The listener is read by reflection so that the test can call its dismissal callback
        // itself. A second "loaded" line then shows that a new load followed.
        Field listener = InterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((InterstitialAdListener) listener.get(App.interstitialAd)).onInterstitialDismissed(App.interstitialAd);
        assertEquals(1, logged("App", "Interstitial ad dismissed."));
        assertEquals(2, logged("App", loaded));
    }
}
