// Stand-in for the ad network SDK, which no registry here serves: it serves no ads, and it
// holds only what the app calls.
package com.facebook.ads;

/**
 * The size of a banner: the full width, and a height in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
