package com.torreza.discoscreenlight;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The host's microphone: it hears the peak amplitude that a test sets, and refuses to start when a
 * test says so. Like a device's, an unstarted recorder has no amplitude to give.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    static int amplitude;
    static boolean refused;

    @Implementation
    @Override
    protected void start() {
        if (refused) {
            throw new IllegalStateException("The microphone is in use");
        }
        super.start();
    }

    @Implementation
    protected int getMaxAmplitude() {
        if (getState() != STATE_RECORDING) {
            throw new IllegalStateException("Not recording");
        }
        return amplitude;
    }
}
