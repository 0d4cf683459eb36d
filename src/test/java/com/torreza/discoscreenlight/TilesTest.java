/*
 * Drives the Tiles screen, whose ticks alternate between two kinds told apart by colorFlowType.
 * One kind walks the hue wheel on t2 and t11, and the other lights tiles by the sound heard. The
 * tests check the labels on t11 and t12 and their blanking, and how the counter sameColorBloker
 * moves the six tiles between palettes.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;

import java.time.Duration;

public class TilesTest extends LightScreens {

    /**
     * The two kinds as colorFlowType holds them: hue-walk ticks and sound-tile ticks.
     */
    private static final int HUES = 0;
    private static final int TILES = 1;

    /** Runs ticks up to and with the next one of this kind: the hue walk or the sound's tiles. */
    private static void tick(Tiles screen, int kind) {
        // colorFlowType names the kind of the tick run last. When it equals the wanted kind, one
        // extra tick passes it, so the final tick is of the wanted kind.
        if (screen.colorFlowType == kind) {
            tick(screen);
        }
        tick(screen);
    }

    private static void assertLit(Tiles screen, int t1, int t3, int t10, int t12) {
        assertEquals(t1, color(screen, R.id.t1));
        assertEquals(t3, color(screen, R.id.t3));
        assertEquals(t10, color(screen, R.id.t10));
        assertEquals(t12, color(screen, R.id.t12));
    }

    @Test
    public void tilesFollowTheSoundAndWalkTheHueWheelOnAlternateTicks() {
        Tiles screen = start(Tiles.class).get();
        assertEquals("—", text(screen, R.id.t11));
        assertEquals("+", text(screen, R.id.t12));

        hear(2);
        // At level 2, t1, t3, t10 and t12 light blue, orange, red and green. In silence all four
        // turn black.
        tick(screen, TILES);
        assertLit(screen, Color.BLUE, Color.rgb(255, 128, 0), Color.RED, Color.GREEN);
        // Seeks pure red on t2, in hue ticks, for at most 200. One more hue tick with sound gives
        // (255, 30, 0) on both t2 and t11, and two silent hue ticks later t2 shows (255, 61, 0).
        for (int i = 0; i < 200 && color(screen, R.id.t2) != Color.RED; i++) {
            tick(screen, HUES);
        }
        tick(screen, HUES);
        assertEquals(Color.rgb(255, 30, 0), color(screen, R.id.t2));
        assertEquals(Color.rgb(255, 30, 0), color(screen, R.id.t11));

        hear(0);
        tick(screen, TILES);
        assertLit(screen, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
        tick(screen, HUES);
        tick(screen, HUES);
        assertEquals(Color.rgb(255, 61, 0), color(screen, R.id.t2));

        // Four seconds after the start, both labels must have been blanked to a space.
        idle(Duration.ofSeconds(4));
        assertEquals(" ", text(screen, R.id.t11));
        assertEquals(" ", text(screen, R.id.t12));
    }

    @Test
    public void theSixTilesChangePaletteAsTheCounterPassesBandsOf100() {
        Tiles screen = start(Tiles.class).get();
        // Starting at 98, two silent tile ticks bring the counter to exactly 100, and t5 stays
        // blue. The third tick moves past 100, and t4 and t9 show new colours.
        screen.sameColorBloker = 98;
        tick(screen, TILES);
        assertEquals(Color.BLUE, color(screen, R.id.t5));
        tick(screen, TILES);
        assertEquals(100, screen.sameColorBloker);
        assertEquals(Color.BLUE, color(screen, R.id.t5));
        tick(screen, TILES);
        assertEquals(Color.YELLOW, color(screen, R.id.t4));
        assertEquals(Color.rgb(0, 255, 204), color(screen, R.id.t9));

        hear(2);
        // One tile tick at level 2 takes the counter from 101 to 251, and t4 turns blue.
        tick(screen, TILES);
        assertEquals(251, screen.sameColorBloker);
        assertEquals(Color.BLUE, color(screen, R.id.t4));
        // From 550, one tile tick sets the counter back to 0.
        screen.sameColorBloker = 550;
        tick(screen, TILES);
        assertEquals(0, screen.sameColorBloker);
    }
}
