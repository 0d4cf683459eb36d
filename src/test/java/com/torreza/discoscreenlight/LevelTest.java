/*
 * Checks the Level screen's thirteen views. t1 to t12 are bars that light up to the level heard
 * and then fade. t0 starts with a label that is blanked later, and each tap on it moves the colour
 * of t0 and the bars to the next of ten colours.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;

import java.time.Duration;

public class LevelTest extends LightScreens {
    /**
     * BARS[i] is the view of bar i for i from 1 to 12; BARS[0] is the tapped view t0.
     */
    private static final int[] BARS = {R.id.t0, R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5,
            R.id.t6, R.id.t7, R.id.t8, R.id.t9, R.id.t10, R.id.t11, R.id.t12};

    @Test
    public void barsLightUpToTheLevelHeardAndFadeByTenTimesTheirIndex() {
        Level screen = start(Level.class).get();
        assertEquals("CHANGE COLOR", text(screen, R.id.t0));

        hear(5);
        tick(screen);
        assertEquals(Color.RED, color(screen, R.id.t0));
        for (int i = 1; i <= 12; i++) {
            assertEquals("bar " + i, i <= 5 ? Color.RED : Color.BLACK, color(screen, BARS[i]));
        }

        // Full scale reads as level 12, so every bar lights. Then, in silence, bar i loses 10 × i
        // of red per tick. After three ticks bar 1 shows 255 − 30 = 225, and bar 12 shows 255 −
        // 360, held at 0.
        ShadowMicrophone.amplitude = FULL_SCALE;
        tick(screen);
        hear(0);
        for (int fade = 0; fade <= 3; fade++) {
            for (int i = 1; i <= 12; i++) {
                int red = Math.max(0, 255 - fade * 10 * i);
                assertEquals("bar " + i, Color.rgb(red, 0, 0), color(screen, BARS[i]));
            }
            tick(screen);
        }

        // By 1300 ms after the start, the label on t0 must have been replaced by a single space.
        idle(Duration.ofMillis(1300));
        assertEquals(" ", text(screen, R.id.t0));
    }

    @Test
    public void eachTapMovesToTheNextOfTenColoursAndWraps() {
        Level screen = start(Level.class).get();
        int[] colours = {Color.GREEN, Color.BLUE, Color.MAGENTA, Color.YELLOW, Color.CYAN,
                Color.rgb(220, 20, 60), Color.rgb(255, 69, 0), Color.rgb(138, 43, 226),
                Color.rgb(0, 128, 128), Color.RED};
        // Level 1 is heard so that bar 1 lights in the chosen colour. After the tenth tap the
        // colour is red again, the colour shown before any tap.
        hear(1);
        for (int colour : colours) {
            screen.findViewById(R.id.t0).performClick();
            tick(screen);
            assertEquals(colour, color(screen, R.id.t0));
            assertEquals(colour, color(screen, R.id.t1));
        }
    }
}
