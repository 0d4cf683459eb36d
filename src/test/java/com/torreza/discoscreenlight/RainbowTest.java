/*
 * Checks that the Rainbow screen walks the hue wheel. It moves a small step per tick in silence
 * and larger steps with sound, and passes yellow, green, cyan, blue, magenta and red in that
 * order.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RainbowTest extends LightScreens {

    @Test
    public void walksTheHueWheelOneStepInSilenceAndTenWithSound() {
        Rainbow screen = start(Rainbow.class).get();
        hear(2);
        // Level 2 is heard while seeking pure red, at most 200 ticks, so that the seek takes the
        // larger steps. One silent tick from red must then show (255, 10, 0).
        for (int i = 0; i < 200 && color(screen, R.id.back) != Color.RED; i++) {
            tick(screen);
        }
        hear(0);
        tick(screen);
        assertEquals(Color.rgb(255, 10, 0), color(screen, R.id.back));
        hear(2);
        // Two ticks with level 2 from (255, 10, 0) must reach (255, 21, 0).
        tick(screen);
        tick(screen);
        assertEquals(Color.rgb(255, 21, 0), color(screen, R.id.back));

        List<Integer> wheel = Arrays.asList(Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
                Color.MAGENTA, Color.RED);
        List<Integer> seen = new ArrayList<>();
        // Records each wheel colour when it shows after a different one. All six must come, in the
        // listed order, within 200 ticks.
        for (int i = 0; i < 200 && seen.size() < wheel.size(); i++) {
            tick(screen);
            int shown = color(screen, R.id.back);
            if (wheel.contains(shown) && (seen.isEmpty() || seen.get(seen.size() - 1) != shown)) {
                seen.add(shown);
            }
        }
        assertEquals(wheel, seen);
    }
}
