/*
 * Checks that the Siren screen loops its sound while its background's red rises from 0 to 255,
 * holds at 255 and falls back to 0, with green and blue at 0.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

public class SirenTest extends LightScreens {

    @Test
    public void loopsTheSirenWhileRedRisesHoldsAndFades() {
        Siren screen = start(Siren.class).get();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertTrue(screen.mediaPlayer.isLooping());

        // Ticks, at most 1000, until the background is black, so that the cycle is read from its
        // start.
        int ticks = 0;
        do {
            tick(screen);
        } while (color(screen, R.id.back) != Color.BLACK && ++ticks < 1000);

        // red[i] is the red after the i-th tick from black. The checks pin it to 128 at tick 128,
        // 255 at tick 255, still 255 at tick 501, 254 at tick 502 and 0 at tick 755.
        int[] red = new int[756];
        for (int i = 1; i < red.length; i++) {
            tick(screen);
            red[i] = Color.red(color(screen, R.id.back));
            assertEquals(Color.rgb(red[i], 0, 0), color(screen, R.id.back));
        }
        assertEquals(128, red[128]);
        assertEquals(255, red[255]);
        assertEquals(255, red[501]);
        assertEquals(254, red[502]);
        assertEquals(0, red[755]);
    }
}
