/*
 * Each test reads the speed field after every press through press(), so each array lists the
 * period after each press in turn, in the order pressed. t2 lowers the period and t3 raises it on
 * every screen except Tiles. A press that would go below 1 leaves the period at 1.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The "+" and "-" buttons: how each screen steps its tick period, and its floor. */
public class PeriodTest extends LightScreens {

    @Test
    public void colorsStepsByOneTenOrFiftyAndShowsThePeriod() {
        // The first press gives 150. Above 100 the step is 50, from 100 down to 10 it is 10, and
        // below 10 it is 1, so the periods run 100, 90, then 10, 9, down to 1.
        Colors screen = start(Colors.class).get();
        assertArrayEquals(new int[] {150, 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 9, 8, 7, 6, 5,
                4, 3, 2, 1, 1}, press(screen, R.id.t2, 21));
        assertEquals("1", text(screen, R.id.tex));
        // Going up uses the same bands: 1 to 10 by ones, 10 to 100 by tens, then 150 and 200.
        assertArrayEquals(new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 60, 70, 80, 90,
                100, 150, 200}, press(screen, R.id.t3, 20));
        assertEquals("200", text(screen, R.id.tex));
    }

    @Test
    public void rainbowStepsByOneAndShowsThePeriod() {
        Rainbow screen = start(Rainbow.class).get();
        // The first press gives 4, and the fifth stays at 1.
        assertArrayEquals(new int[] {4, 3, 2, 1, 1}, press(screen, R.id.t2, 5));
        assertArrayEquals(new int[] {2}, press(screen, R.id.t3, 1));
        assertEquals("2", text(screen, R.id.tex));
    }

    @Test
    public void policeStepsByFiftyOrTenDownToOneAndUpByFifty() {
        Main4Activity screen = start(Main4Activity.class).get();
        // A period over 100 drops by 50 and any other by 10. From 10, a step of 10 would reach 0,
        // so the period is held at 1.
        assertArrayEquals(new int[] {300, 250, 200, 150, 100, 90, 80, 70, 60, 50, 40, 30, 20, 10,
                1, 1}, press(screen, R.id.t2, 16));
        // Going up is always by 50, so from 1 the period becomes 51 and then 101.
        assertArrayEquals(new int[] {51, 101}, press(screen, R.id.t3, 2));
        // From 101 the first step down is 50, giving 51. Every later step is 10, and 11 − 10 lands
        // exactly on 1.
        assertArrayEquals(new int[] {51, 41, 31, 21, 11, 1}, press(screen, R.id.t2, 6));
    }

    @Test
    public void fireStepsByFive() {
        Fire screen = start(Fire.class).get();
        // Steps of 5: from 5, the next press would reach 0, so the period is held at 1. Then one
        // step up from 1 gives 6.
        assertArrayEquals(new int[] {15, 10, 5, 1, 1}, press(screen, R.id.t2, 5));
        assertArrayEquals(new int[] {6}, press(screen, R.id.t3, 1));
    }

    @Test
    public void sirenStepsByOne() {
        Siren screen = start(Siren.class).get();
        // Already at 1 after the first press.
        assertArrayEquals(new int[] {1, 1}, press(screen, R.id.t2, 2));
        assertArrayEquals(new int[] {2}, press(screen, R.id.t3, 1));
    }

    @Test
    public void tilesStepByOneOnTheirBottomTiles() {
        Tiles screen = start(Tiles.class).get();
        // On this screen t12 lowers the period and t11 raises it.
        assertArrayEquals(new int[] {4, 3, 2, 1, 1}, press(screen, R.id.t12, 5));
        assertArrayEquals(new int[] {2}, press(screen, R.id.t11, 1));
    }

    @Test
    public void blinkStepsByOne() {
        Blink screen = start(Blink.class).get();
        assertArrayEquals(new int[] {1}, press(screen, R.id.t2, 1));
        assertArrayEquals(new int[] {2, 3}, press(screen, R.id.t3, 2));
    }

    @Test
    public void blink2StepsByOne() {
        Blink2 screen = start(Blink2.class).get();
        // Blink2 has 15 after one press down, and 16 after one press up.
        assertArrayEquals(new int[] {15}, press(screen, R.id.t2, 1));
        assertArrayEquals(new int[] {16}, press(screen, R.id.t3, 1));
    }
}
