package com.torreza.discoscreenlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts the screens as Android does, with the host's microphone and sound decoder, and runs their
 * ticks one at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMicrophone.class)
public abstract class LightScreens {
    /** The peak amplitude of a full-scale sound. */
    static final int FULL_SCALE = 32767;
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void silentHost() {
        ShadowMicrophone.amplitude = 0;
        ShadowMicrophone.refused = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopTicks() {
        for (Activity screen : opened) {
            timer(screen).cancel();
        }
    }

    /** Makes the microphone hear a sound that SoundMeter reads as this level. */
    static void hear(int level) {
        ShadowMicrophone.amplitude = level * 2700;
    }

    /** Starts a screen with its own timer running. */
    <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller.get());
        return controller;
    }

    /** Starts a screen and stops its timer, so that the test runs each tick. */
    <T extends Activity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = open(screen);
        timer(controller.get()).cancel();
        idle(Duration.ZERO);
        return controller;
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static Timer timer(Activity screen) {
        return (Timer) field(screen, "timer");
    }

    static int speed(Activity screen) {
        return (Integer) field(screen, "speed");
    }

    static Object field(Activity screen, String name) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs one tick of the screen's MyTimerTask, as its timer would. */
    static void tick(Activity screen) {
        try {
            Class<?> task = Class.forName(screen.getClass().getName() + "$MyTimerTask");
            ((TimerTask) task.getConstructor(screen.getClass()).newInstance(screen)).run();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int color(Activity screen, int view) {
        return ((ColorDrawable) screen.findViewById(view).getBackground()).getColor();
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Presses a button several times and gives the period after each press. */
    static int[] press(Activity screen, int button, int times) {
        int[] periods = new int[times];
        for (int i = 0; i < times; i++) {
            screen.findViewById(button).performClick();
            periods[i] = speed(screen);
        }
        return periods;
    }
}
