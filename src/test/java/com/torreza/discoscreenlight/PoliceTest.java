/*
 * Checks the Main4Activity screen. It plays a looping sound and shows an ad banner 50 dp high in
 * addFrame. Its background flips between red and blue on every tick, with the status bar in the
 * same colour. Pausing pauses the sound, and pausing after finish() releases the player.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

public class PoliceTest extends LightScreens {

    @Test
    public void alternatesRedAndBlueUnderTheLoopingSoundAndABanner() {
        Main4Activity screen = start(Main4Activity.class).get();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertTrue(screen.mediaPlayer.isLooping());

        // The banner must be the first child of addFrame, have a colour background, and be 50 dp
        // high, for example 100 pixels at density 2.
        View banner = ((FrameLayout) screen.findViewById(R.id.addFrame)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.getBackground() instanceof ColorDrawable);
        float density = screen.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(50 * density), banner.getLayoutParams().height);

        // Starting from the colour shown after start, each of four ticks must switch to the other
        // of red and blue.
        int last = color(screen, R.id.back);
        for (int i = 0; i < 4; i++) {
            tick(screen);
            int shown = color(screen, R.id.back);
            assertTrue(Arrays.asList(Color.RED, Color.BLUE).contains(shown));
            assertNotEquals(last, shown);
            assertEquals(shown, screen.getWindow().getStatusBarColor());
            last = shown;
        }
    }

    @Test
    public void pausePausesTheSoundAndFinishingReleasesIt() {
        ActivityController<Main4Activity> controller = start(Main4Activity.class);
        MediaPlayer player = controller.get().mediaPlayer;
        controller.pause();
        // A plain pause must leave the player paused, not released.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());

        controller.resume();
        // finish() is called after resume so that the next pause happens on a finishing screen.
        // The player must then be in END, the state MediaPlayer enters on release.
        controller.get().finish();
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
