/*
 * Checks what several screens share, looping over screen classes in each test and starting a fresh
 * screen for every class. It covers the window setup of the nine light screens and the music check
 * on six of them. It also checks how screens run with a refused microphone, that the sound plays
 * again after a pause, and that the timer stops however a screen is left. The class name is passed
 * as the assertion message so that a failure names the screen, and LightScreens cancels every
 * opened screen's timer after each test.
 */
package com.torreza.discoscreenlight;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/** What every light screen, or every screen with the music check, does alike. */
public class ScreensTest extends LightScreens {
    /**
     * The nine light screens, checked for window setup and for stopping their timer when left.
     */
    private static final List<Class<? extends AppCompatActivity>> LIGHT_SCREENS = Arrays.asList(
            Colors.class, Rainbow.class, Main4Activity.class, Fire.class, Siren.class,
            Tiles.class, Blink.class, Blink2.class, Level.class);

    /** The screens with the music check, and when it warns, in ms after the start. */
    private static final Map<Class<? extends Activity>, Integer> MUSIC_CHECKS = new LinkedHashMap<>();

    static {
        // The map keeps insertion order, so screens are checked in this order. Rainbow and Tiles
        // warn 200 ms later than the other four.
        MUSIC_CHECKS.put(Colors.class, 950);
        MUSIC_CHECKS.put(Rainbow.class, 1150);
        MUSIC_CHECKS.put(Tiles.class, 1150);
        MUSIC_CHECKS.put(Blink.class, 950);
        MUSIC_CHECKS.put(Blink2.class, 950);
        MUSIC_CHECKS.put(Level.class, 950);
    }

    @Test
    public void everyLightScreenFillsThePortraitScreenAtFullBrightness() {
        for (Class<? extends AppCompatActivity> type : LIGHT_SCREENS) {
            AppCompatActivity screen = start(type).get();
            // The action bar must be hidden, the orientation portrait and the brightness 1.
            // Masking with flags checks that both fullscreen and keep-screen-on are set, whatever
            // other flags the window has.
            assertFalse(type.getName(), screen.getSupportActionBar().isShowing());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
            WindowManager.LayoutParams window = screen.getWindow().getAttributes();
            assertEquals(1f, window.screenBrightness, 0f);
            int flags = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;
            assertEquals(type.getName(), flags, window.flags & flags);
            // Main4Activity is left out because its status bar follows the red and blue it
            // flashes, which PoliceTest checks.
            if (type != Main4Activity.class) {
                assertEquals(type.getName(), Color.BLACK, screen.getWindow().getStatusBarColor());
            }
        }
    }

    @Test
    public void silenceOverTheFirstSecondAsksForMusic() {
        for (Map.Entry<Class<? extends Activity>, Integer> check : MUSIC_CHECKS.entrySet()) {
            // Toasts from screens started earlier in the loop stay counted, so the count is taken
            // before each start.
            int shown = ShadowToast.shownToastCount();
            long started = SystemClock.uptimeMillis();
            start(check.getKey());
            // Idles until one millisecond before the warning time, measured from the uptime read
            // before start so that the start's own time counts. For Colors that is started + 949
            // ms. No toast may have shown yet, and one more millisecond must bring exactly one.
            idle(Duration.ofMillis(started + check.getValue() - 1 - SystemClock.uptimeMillis()));
            assertEquals(check.getKey().getName(), shown, ShadowToast.shownToastCount());

            idle(Duration.ofMillis(1));
            assertEquals(check.getKey().getName(), shown + 1, ShadowToast.shownToastCount());
            assertEquals("TURN ON THE MUSIC!", ShadowToast.getTextOfLatestToast());
            // The toast must ask for music and be centred.
            assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        }
    }

    @Test
    public void soundInTheFirstSecondAsksForNothing() {
        // Level 1 is heard from the start, so every screen hears sound in its first second and no
        // toast may show, even after two seconds.
        hear(1);
        for (Class<? extends Activity> type : MUSIC_CHECKS.keySet()) {
            start(type);
            idle(Duration.ofSeconds(2));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aMicrophoneThatCantStartLeavesTheScreensRunning() {
        // With the microphone refusing to start, the test passes as long as ticks, a pause and
        // resume, and two seconds of idling throw nothing. It has no assertions.
        ShadowMicrophone.refused = true;
        for (Class<? extends Activity> type : MUSIC_CHECKS.keySet()) {
            ActivityController<? extends Activity> controller = start(type);
            tick(controller.get());
            controller.pause().resume();
            tick(controller.get());
            idle(Duration.ofSeconds(2));
        }
    }

    @Test
    public void comingBackPlaysTheSoundAgain() {
        // The three screens that play a looping sound must be playing again after a pause and
        // resume.
        for (Class<? extends Activity> type : Arrays.asList(Main4Activity.class, Fire.class,
                Siren.class)) {
            ActivityController<? extends Activity> controller = start(type);
            controller.pause().resume();
            assertTrue(type.getName(),
                    ((MediaPlayer) field(controller.get(), "mediaPlayer")).isPlaying());
        }
    }

    @Test
    public void leavingAScreenAnyWayStopsTheTicks() {
        for (Class<? extends Activity> type : LIGHT_SCREENS) {
            // open is used instead of start, so the timer is still running. Pause, stop and
            // destroy must then cancel it.
            Activity screen = open(type).pause().stop().destroy().get();
            assertTimerStopped(screen);
        }
    }

    /**
     * java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled timer,
     * so the throw shows the timer was stopped. A running timer would accept the empty task, and
     * the check would fail.
     */
    private static void assertTimerStopped(Activity screen) {
        assertThrows(screen.getClass().getName(), IllegalStateException.class,
                () -> timer(screen).schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 0));
    }

    @Test
    public void backStopsTheTicks() {
        // Every light screen except Main4Activity: pressing back must finish the screen and cancel
        // its still-running timer.
        for (Class<? extends Activity> type : Arrays.asList(Colors.class, Rainbow.class,
                Fire.class, Siren.class, Tiles.class, Blink.class, Blink2.class, Level.class)) {
            Activity screen = open(type).get();
            screen.onBackPressed();
            assertTrue(type.getName(), screen.isFinishing());
            assertTimerStopped(screen);
        }
    }
}
