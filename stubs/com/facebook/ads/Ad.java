// Stand-in for the ad network SDK, which no registry here serves: it serves no ads, and it
// holds only what the app calls.
package com.facebook.ads;

/**
 * An ad that a listener hears of.
 */
public interface Ad {
}
