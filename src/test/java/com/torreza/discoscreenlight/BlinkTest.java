/*
 * Drives the Blink screen tick by tick. A level of 2 to 11, heard on a single tick, plays a run of
 * nine colours once and then returns the screen to mode 0. Level 12 shows the run's second colour
 * after two ticks, and level 1 counts as silence. Silence on its own steps slowly through five
 * colours, changing once every 1000 or 1001 ticks.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlinkTest extends LightScreens {
    /**
     * The nine colours of the run, in the order the background shows them, starting on the tick
     * the sound is heard.
     */
    private static final int[] RUN = {Color.rgb(255, 100, 0), Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.rgb(250, 40, 100), Color.MAGENTA,
            Color.rgb(255, 0, 100), Color.RED};

    /** Runs ticks while the level of the first tick is heard, then silence, and checks the run. */
    private static void assertRunPlaysOnce(Blink screen, int level) {
        // The sound lasts only one tick, so the other eight colours must follow in silence. One
        // tick after the ninth colour, the mode must be 0 again.
        hear(level);
        tick(screen);
        hear(0);
        assertEquals(RUN[0], color(screen, R.id.back));
        for (int i = 1; i < RUN.length; i++) {
            tick(screen);
            assertEquals(RUN[i], color(screen, R.id.back));
        }
        tick(screen);
        assertEquals(0, screen.mode);
    }

    @Test
    public void soundPlaysTheNineColoursOnceAndSilenceCyclesSlowly() {
        Blink screen = start(Blink.class).get();
        assertRunPlaysOnce(screen, 3);

        // Ticks, for at most 6000 ticks, until the background turns green from another colour, so
        // that the slow cycle is measured from the first tick of a green step.
        int ticks = 0;
        int last;
        do {
            last = color(screen, R.id.back);
            tick(screen);
        } while ((last == Color.GREEN || color(screen, R.id.back) != Color.GREEN) && ++ticks < 6000);
        List<Integer> cycle = new ArrayList<>();
        int since = 0;
        // Records the next five colour changes. Each must come 1000 or 1001 ticks after the one
        // before, and after green the order must be blue, yellow, orange, red, then green again.
        while (cycle.size() < 5) {
            tick(screen);
            since++;
            if (color(screen, R.id.back) != (cycle.isEmpty() ? Color.GREEN : cycle.get(cycle.size() - 1))) {
                assertTrue(since == 1000 || since == 1001);
                cycle.add(color(screen, R.id.back));
                since = 0;
            }
        }
        assertEquals(Arrays.asList(Color.BLUE, Color.YELLOW, Color.rgb(255, 128, 0), Color.RED,
                Color.GREEN), cycle);
    }

    @Test
    public void levelsTwoToElevenPlayTheRunWhileTwelveSamplesEachTickAndOneIsSilence() {
        Blink screen = start(Blink.class).get();
        assertRunPlaysOnce(screen, 2);
        assertRunPlaysOnce(screen, 8);
        assertRunPlaysOnce(screen, 11);

        // At level 12 the second colour of the run shows after two ticks. Hearing level 1 on the
        // next tick ends the run at mode 0, as silence would.
        hear(12);
        tick(screen);
        tick(screen);
        assertEquals(RUN[1], color(screen, R.id.back));
        hear(1);
        tick(screen);
        assertEquals(0, screen.mode);
    }
}
