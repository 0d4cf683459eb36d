/*
 * Checks the Colors screen. Each tick with a level of 1 or more shows one of nine colours,
 * different from the one before, and a level below 1 keeps the colour. When the microphone refuses
 * to start, one toast is shown and the colour still changes on each tick. While paused, the screen
 * no longer reacts to sound.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class ColorsTest extends LightScreens {
    /**
     * The nine colours the screen may show.
     */
    private static final List<Integer> COLOURS = Arrays.asList(Color.rgb(255, 0, 0),
            Color.rgb(255, 0, 128), Color.rgb(255, 0, 222), Color.rgb(0, 180, 225),
            Color.rgb(0, 255, 225), Color.rgb(0, 255, 0), Color.rgb(255, 255, 0),
            Color.rgb(255, 128, 0), Color.WHITE);

    /** Runs ticks and checks that each one shows a colour of the list other than the last. */
    private static void assertColourChangesEachTick(Colors screen, int ticks) {
        for (int i = 0; i < ticks; i++) {
            int last = color(screen, R.id.back);
            tick(screen);
            assertTrue(COLOURS.contains(color(screen, R.id.back)));
            // A colour equal to the previous one fails here, so each tick must show a different
            // colour.
            assertNotEquals(last, color(screen, R.id.back));
        }
    }

    @Test
    public void soundChangesTheColourEachTickAndSilenceKeepsIt() {
        Colors screen = start(Colors.class).get();
        hear(1);
        assertColourChangesEachTick(screen, 100);

        int last = color(screen, R.id.back);
        // 2699 is one below the 2700 that SoundMeter reads as level 1, so it reads as 2699 / 2700
        // ≈ 0.9996 and the colour must stay.
        ShadowMicrophone.amplitude = 2699;
        tick(screen);
        assertEquals(last, color(screen, R.id.back));
    }

    @Test
    public void aMicrophoneThatCantStartIsToldAndTheColoursKeepChanging() {
        // ShadowMicrophone then throws IllegalStateException from start, and SoundMeter.start lets
        // that through. The screen must still open and show the toast.
        ShadowMicrophone.refused = true;
        Colors screen = start(Colors.class).get();
        assertEquals("Can't use the microphone", ShadowToast.getTextOfLatestToast());

        // Two seconds is past the point where the music check would warn, yet only the microphone
        // toast may have been shown.
        idle(Duration.ofSeconds(2));
        assertEquals(1, ShadowToast.shownToastCount());
        assertColourChangesEachTick(screen, 3);
    }

    @Test
    public void pauseStopsTheMicrophoneAndResumeStartsItAgain() {
        ActivityController<Colors> controller = start(Colors.class);
        Colors screen = controller.get();
        hear(1);
        // While paused, a tick must leave the colour as it is even though level 1 is heard. After
        // resume, one tick must change the colour again, which shows the microphone was started
        // once more.
        controller.pause();
        int last = color(screen, R.id.back);
        tick(screen);
        assertEquals(last, color(screen, R.id.back));

        controller.resume();
        assertColourChangesEachTick(screen, 1);
    }
}
