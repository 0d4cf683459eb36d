package com.torreza.discoscreenlight;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * The microphone level that the light screens follow. A MediaRecorder listens to the microphone
 * and records into /dev/null; only its peak amplitude is read.
 */
public class SoundMeter {

    /**
     * One level per 2700 of amplitude: silence reads below 1 and full scale, 32767, reads 12.
     */
    private static final double AMPLITUDE_PER_LEVEL = 2700.0;

    private MediaRecorder recorder = null;

    /**
     * Opens the microphone and starts listening; a call while it is open does nothing. Throws
     * when the microphone can't be opened. The recorder is kept even then, so a later start()
     * does nothing and getAmplitude() throws, until stop() lets it go.
     */
    public void start() {
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile("/dev/null");
            try {
                recorder.prepare();
            } catch (IOException e) {
                throw new IllegalStateException("Can't prepare the microphone", e);
            }
            recorder.start();
        }
    }

    /**
     * Stops and releases the microphone, so that a later start() opens it again. It is released
     * even when stopping throws, as it does when nothing was recorded.
     */
    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * The loudest level heard since the previous call, without waiting; 0 while stopped.
     */
    public double getAmplitude() {
        if (recorder != null) {
            return recorder.getMaxAmplitude() / AMPLITUDE_PER_LEVEL;
        }
        return 0;
    }
}
