/*
 * Drives the Blink2 screen one tick at a time. Sound turns its background black, and silence shows
 * one of four colours picked at random. The level heard sets its mode, and level 1 keeps whatever
 * mode it finds.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Blink2Test extends LightScreens {

    @Test
    public void blackWithSoundAndARandomColourInSilence() {
        Blink2 screen = start(Blink2.class).get();
        // With nothing heard, the first tick must show blue.
        tick(screen);
        assertEquals(Color.BLUE, color(screen, R.id.back));

        List<Integer> quiet = Arrays.asList(Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW);
        Set<Integer> picked = new HashSet<>();
        // Forty rounds are run so that the final check can find more than one of the four quiet
        // colours among the picks.
        for (int i = 0; i < 40; i++) {
            // Black is expected only after two ticks of sound, and a quiet colour after a single
            // tick of silence.
            hear(3);
            tick(screen);
            tick(screen);
            assertEquals(Color.BLACK, color(screen, R.id.back));
            hear(0);
            tick(screen);
            assertTrue(quiet.contains(color(screen, R.id.back)));
            picked.add(color(screen, R.id.back));
        }
        assertTrue(picked.size() > 1);
    }

    @Test
    public void eachLevelPicksItsModeAndLevelOneKeepsTheLast() {
        Blink2 screen = start(Blink2.class).get();
        hear(1);
        tick(screen);
        assertEquals(0, screen.mode);
        // Each pair is a level heard and the mode expected after one tick. Level 1 follows level 2
        // and still expects mode 1, while level 0 returns the screen to mode 0.
        int[][] levelModes = {{2, 1}, {1, 1}, {5, 2}, {8, 3}, {12, 4}, {0, 0}};
        for (int[] levelMode : levelModes) {
            hear(levelMode[0]);
            screen.doINeedAmplitude = 1;
            tick(screen);
            assertEquals("level " + levelMode[0], levelMode[1], screen.mode);
        }
    }
}
