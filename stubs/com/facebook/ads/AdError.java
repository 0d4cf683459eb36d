// Stand-in for the ad network SDK, which no registry here serves: it serves no ads, and it
// holds only what the app calls.
package com.facebook.ads;

/**
 * Why an ad failed to load.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
