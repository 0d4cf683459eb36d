/*
 * Checks that the Fire screen plays a looping sound, and that its background always has no blue
 * and more red than green while its stage counts from 1 to 7 and back to 1.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireTest extends LightScreens {

    @Test
    public void loopsItsSoundUnderASevenStageFireOfRedAndGreen() {
        Fire screen = start(Fire.class).get();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertTrue(screen.mediaPlayer.isLooping());

        // The colour that starts stage 1. Ticks are run, at most 100, until it shows, so that the
        // stages are recorded from the start of a cycle.
        int firstStep = Color.rgb(220, 15, 0);
        for (int i = 0; i < 100 && color(screen, R.id.back) != firstStep; i++) {
            tick(screen);
        }
        List<Integer> stages = new ArrayList<>(Arrays.asList(1));
        for (int i = 0; i < 100; i++) {
            tick(screen);
            int shown = color(screen, R.id.back);
            assertEquals(0, Color.blue(shown));
            assertTrue(Color.red(shown) > Color.green(shown));
            // A stage is recorded only when it differs from the last one recorded. The loop stops
            // when the first colour shows again, which should give 1 to 7 and then 1.
            if (stages.get(stages.size() - 1) != screen.stage) {
                stages.add(screen.stage);
            }
            if (shown == firstStep) {
                break;
            }
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 1), stages);
    }
}
