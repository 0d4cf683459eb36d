/*
 * Turns the screen into a sound-driven light meter. A java.util.Timer fires every 50 ms, and each
 * tick moves to the UI thread, reads the microphone amplitude from a SoundMeter and repaints a
 * column of thirteen buttons. In the starting mode (colorFlowType 3), button 0 shows the chosen
 * base color and cycles through ten colors when tapped. Buttons 1 to 12 light when the amplitude
 * reaches their index, then fade by ten times their index per channel on each later tick, so high
 * bars flash briefly and low ones linger. Per-bar channel values live in the red, green and blue
 * arrays and persist between ticks, which is what produces the fade. At startup a one-second
 * microphone sample shows a toast if nothing was heard, and the lifecycle methods stop and restart
 * the meter and cancel the timer.
 */
package com.torreza.discoscreenlight;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Level extends AppCompatActivity {

    private static final String TAG = "myApp";

    /**
     * Stays null if the constructor in onCreate throws; every use sits in a try/catch, so a
     * missing meter reads as silence or is skipped instead of crashing.
     */
    SoundMeter soundMeter;

    /**
     * Latest amplitude, cast to int, read once per tick; bar i lights when it is at least i, so 12
     * or more lights every bar and 0 lights none.
     */
    int level;

    /**
     * Index 0 is the tap target that cycles colors and shows the base color; indexes 1 to 12 form
     * the meter and are bound in onCreate to views t1 to t12.
     */
    Button[] bar = new Button[13];

    TextView tex;
    Button plus;
    Button minus;
    Timer timer;

    MyTimerTask myTimerTask;
    /**
     * Period in milliseconds, passed to schedule once in onCreate; changing the field afterwards
     * does not retime the running timer.
     */
    int speed = 50; // ms

    /**
     * Scratch index for the tick: case 3 sets it from 12 down to 1 in turn and leaves it at 1 when
     * the tick ends.
     */
    int barIndex = 12;
    /**
     * Amount subtracted from each channel of a bar per tick, always set to barIndex * 10, so bar
     * 12 loses 120 and bar 1 loses 10.
     */
    int fadeIncrement = 0;
    /**
     * Current channel values per bar, kept across ticks; a bar is reset to the base color when the
     * level reaches its index and otherwise only decreases, floored at 0, so values stay within 0
     * to 255.
     */
    int[] red = new int[13];
    int[] green = new int[13];
    int[] blue = new int[13];
    /**
     * Base color written by setColor from colorType; all three are 0 until the first tick calls
     * setColor.
     */
    int baseRed = 0;
    int baseGreen = 0;
    int baseBlue = 0;
    /**
     * Selected color, 1 to 10; the tap listener wraps 10 back to 1.
     */
    int colorType = 1;
    int partyState = 0;
    /**
     * Chooses the drawing mode in the tick's switch; it starts at 3, the level meter.
     */
    int colorFlowType = 3;
    int colorTime = 1000;
    int[]color =new int[13];
    Random random;
    /**
     * Running total of the startup amplitude reads; a total below 1 after the last read shows the
     * warning toast.
     */
    int noMusicWarningSUM = 0;
    /**
     * Created with the activity on the main thread, so the runnable posted through it runs there
     * too.
     */
    Handler handler = new Handler();

    // Listener for the back button pressed, so the timer doesn't keep running
    @Override
    public void onBackPressed() {
        // purge drops the cancelled task from its queue. onPause stops the meter but leaves the
        // timer posting frames; onDestroy cancels it however the screen is left.
        timer.cancel();
        timer.purge();
        // Finishing leads to onDestroy, which cancels the timer again; a second cancel on a
        // java.util.Timer has no effect.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks however the screen is left, not only by back.
        timer.cancel();
    }

    // Adds the current amplitude to the sum after the given delay
    public void oneMusicMeasure(int delay) {
        // Called from onCreate on the main thread, so this Handler queues on the main looper
        // alongside the check posted at 950 ms; messages run in time order, so every read here
        // lands before that check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    noMusicWarningSUM = noMusicWarningSUM + (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                // Logs the running total after each read.
                Log.e(TAG, "deyalSum = " + noMusicWarningSUM);
            }
        }, delay);
    }

    // Warns user to turn on music
    public void noMusicWarning() {
            // Shows a hint on the tap button at startup; it is cleared 1.3 s later.
            bar[0].setText("CHANGE COLOR");

            // writes nothing after 1.3 sec (text disappear)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bar[0].setText(" ");
                }
            }, 1300);

            // sums the amplitude of 10 measures
            oneMusicMeasure(400);
            // Reads are 50 ms apart except a 100 ms gap between 700 and 800; all fall before the
            // final check at 950 ms.
            oneMusicMeasure(450);
            oneMusicMeasure(500);
            oneMusicMeasure(550);
            oneMusicMeasure(600);
            oneMusicMeasure(650);
            oneMusicMeasure(700);
            oneMusicMeasure(800);
            oneMusicMeasure(850);
            oneMusicMeasure(900);

            // adds a last measure and warns if nothing was heard
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same catch rule as in oneMusicMeasure, so a null or failing meter adds
                    // nothing to the total.
                    try {
                        noMusicWarningSUM = noMusicWarningSUM + (int) soundMeter.getAmplitude();
                    } catch (Exception e) {
                        // A microphone that can't be read adds nothing.
                    }

                    // Eleven reads in all; the toast appears only when their int sum is below 1,
                    // for example when every read was 0 or failed.
                    if (noMusicWarningSUM < 1) {
                        Toast toast = Toast.makeText(getApplicationContext(), "TURN ON THE MUSIC!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    Log.e(TAG, "deyalSumFinal = " + noMusicWarningSUM);

                }
            }, 950);
    }

    // OnPause onResume system for MIC
    @Override
    public void onPause() {
        super.onPause();
        // Any exception here, including the one from a null meter, is ignored.
        try {
            soundMeter.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Android calls onResume right after onCreate, so on launch start() runs here as well
            // as in onCreate; a failure is only logged.
            soundMeter.start();
        } catch (Exception e) {
            Log.e(TAG, "Error SM start #101");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mic check
        try {
            // If construction or start fails, a toast is shown and setup carries on, leaving
            // soundMeter null or unstarted.
            soundMeter = new SoundMeter();
            soundMeter.start();
        } catch (Exception e) // catches exception when we can't get an acces to MIC
        {
            Toast toast = Toast.makeText(getApplicationContext(), "Can't use the microphone", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // Hides the action bar
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_main10);

        // Binds buttons with code
        bar[0] = findViewById(R.id.t0);
        bar[1] = findViewById(R.id.t1);
        bar[2] = findViewById(R.id.t2);
        bar[3] = findViewById(R.id.t3);
        bar[4] = findViewById(R.id.t4);
        bar[5] = findViewById(R.id.t5);
        bar[6] = findViewById(R.id.t6);
        bar[7] = findViewById(R.id.t7);
        bar[8] = findViewById(R.id.t8);
        bar[9] = findViewById(R.id.t9);
        bar[10] = findViewById(R.id.t10);
        bar[11] = findViewById(R.id.t11);
        bar[12] = findViewById(R.id.t12);


        // Makes statusBar black
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.BLACK);

            // Enables full screen mode
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Makes screen brightness maximum
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // The maximum brightness override applies to this window only.
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layout);
        // Keeps the display from timing out while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tex = findViewById(R.id.tex);
        // Creates a new timer to run every 50 ms
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // The first run starts at once (delay 0); schedule with a period uses fixed-delay timing,
        // so a late run pushes the following ones back rather than bunching them up.
        timer.schedule(myTimerTask, 0, speed);

        // checks, if music is playing
        noMusicWarning();

        // Each tap advances colorType and wraps 10 to 1; the next tick's setColor picks it up, so
        // the new color shows within about one 50 ms period.
        bar[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorType++;
                if (colorType > 10) {
                    colorType = 1;
                }
            }
        });
    }

    /**
     * Sets the feed color based on the last choosen value.
     */
    public void setColor() {
        // 1 - Red
        // 2 - Green
        // 3 - Blue
        // 4 - Magenta
        // 5 - Yellow
        // 6 - Aqua
        // 7 - Crimson
        // 8 - Orange Red
        // 9 - Blue Violet
        // 10 - Teal

        if (colorType ==1){
            // Each branch sets all three channels, so the result depends only on colorType; a
            // value outside 1 to 10 matches no branch and leaves the previous base color in place.
            baseRed = 255;
            baseGreen = 0;
            baseBlue = 0;
        }
        if (colorType ==2){
            baseRed = 0;
            baseGreen = 255;
            baseBlue = 0;
        }
        if (colorType ==3){
            baseRed = 0;
            baseGreen = 0;
            baseBlue = 255;
        }
        if (colorType ==4){
            baseRed = 255;
            baseGreen = 0;
            baseBlue = 255;
        }
        if (colorType ==5){
            baseRed = 255;
            baseGreen = 255;
            baseBlue = 0;
        }
        if (colorType ==6){
            baseRed = 0;
            baseGreen = 255;
            baseBlue = 255;
        }
        if (colorType ==7){
            baseRed = 220;
            baseGreen = 20;
            baseBlue = 60;
        }
        if (colorType ==8){
            baseRed = 255;
            baseGreen = 69;
            baseBlue = 0;
        }
        if (colorType ==9){
            baseRed = 138;
            baseGreen = 43;
            baseBlue = 226;
        }
        if (colorType ==10){
            baseRed = 0;
            baseGreen = 128;
            baseBlue = 128;
        }

    }

    /**
     * Every 50ms collects the amplitude and displays the appropriate colours
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // run executes on the Timer's own background thread, and views may only be changed on
            // the UI thread, so all work is posted there; the tap listener also runs on that
            // thread, so level, the arrays and colorType are only touched from one thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        level = (int) soundMeter.getAmplitude();
                    } catch (Exception e) {
                        // A microphone that can't be read counts as silence.
                        level = 0;
                    }

                    // Wraps values above 5 to 0, so the switch sees 0 to 5 unless the field is
                    // negative.
                    if (colorFlowType > 5) {
                        colorFlowType = 0;
                    }

                    switch (colorFlowType) {
                        // Mode 0 paints nothing, so the bars keep their last colors.
                        case 0:
                            break;

                        case 1: // clears the current bar and shows the base color on the first button
                            red[barIndex] = 0;
                            green[barIndex] = 0;
                            blue[barIndex] = 0;

                            setColor();

                            fadeIncrement = barIndex * 10;

                            bar[0].setBackgroundColor(Color.rgb(baseRed, baseGreen, baseBlue));
                            break;

                        case 3: // level meter: bars light up when the amplitude reaches their index, then fade
                            // Bar 0 is repainted first, so a tap shows up on this tick.
                            setColor();

                            bar[0].setBackgroundColor(Color.rgb(baseRed, baseGreen, baseBlue));

                            // Each block below repeats the same steps for one bar, from 12 down to
                            // 1: relight if loud enough, paint, then fade the stored value for the
                            // next tick.
                            barIndex = 12;
                            fadeIncrement = barIndex * 10;
                            // colorType cannot change during a tick, so these repeated setColor
                            // calls all give the same base color.
                            setColor();
                            // While the level stays at or above the index, the bar is reset to
                            // full base color on every tick, so a steady loud sound keeps it fully
                            // lit.
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            // Paint comes before the fade, so this tick shows the full value and
                            // the subtraction sets up the next one; with red 255, bar 12 shows
                            // 255, 135, 15, then 0, about three ticks once the sound drops.
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            // Subtract or floor at 0 keeps each channel from going negative;
                            // crimson's green 20 on bar 12 is below 120, so it drops straight to
                            // 0.
                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }


                            // Bar 11 loses 110 per tick: a 255 channel shows 255, 145, 35, then 0.
                            barIndex = 11;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }


                            // Bar 10 loses 100 per tick: 255, 155, 55, then 0.
                            barIndex = 10;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }


                            // Bar 9 loses 90 per tick: 255, 165, 75, then 0.
                            barIndex = 9;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 8 loses 80 per tick: 255, 175, 95, 15, then 0.
                            barIndex = 8;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 7 loses 70 per tick: 255, 185, 115, 45, then 0.
                            barIndex = 7;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }


                            // Bar 6 loses 60 per tick: 255, 195, 135, 75, 15, then 0.
                            barIndex = 6;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 5 loses 50 per tick: six painted frames from 255 down to 5, then
                            // 0.
                            barIndex = 5;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 4 loses 40 per tick: seven painted frames from 255 down to 15.
                            barIndex = 4;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 3 loses 30 per tick: nine painted frames from 255 down to 15,
                            // roughly 450 ms.
                            barIndex = 3;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 2 loses 20 per tick: thirteen painted frames from 255 down to
                            // 15.
                            barIndex = 2;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }

                            // Bar 1 lights at any level of 1 or more and loses only 10 per tick,
                            // so a 255 channel takes 26 frames, about 1.3 s, to reach 5 before
                            // going dark.
                            barIndex = 1;
                            fadeIncrement = barIndex * 10;
                            setColor();
                            if (level >= barIndex) {
                                red[barIndex] = baseRed;
                                green[barIndex] = baseGreen;
                                blue[barIndex] = baseBlue;
                            }
                            bar[barIndex].setBackgroundColor(Color.rgb(red[barIndex], green[barIndex], blue[barIndex]));

                            if (red[barIndex] >= fadeIncrement) {
                                red[barIndex] = red[barIndex] - fadeIncrement;
                            } else {
                                red[barIndex] = 0;
                            }
                            if (green[barIndex] >= fadeIncrement) {
                                green[barIndex] = green[barIndex] - fadeIncrement;
                            } else {
                                green[barIndex] = 0;
                            }
                            if (blue[barIndex] >= fadeIncrement) {
                                blue[barIndex] = blue[barIndex] - fadeIncrement;
                            } else {
                                blue[barIndex] = 0;
                            }


                            // The tick ends with barIndex at 1 and fadeIncrement at 10; both are
                            // set again before use on the next tick.
                            break;


                        // Mode 4, like mode 0, leaves every bar as it is.
                        case 4:

                            break;

                        // Modes 2 and 5, and any negative value, paint bar 1 white and leave the
                        // other bars unchanged.
                        default:
                            bar[1].setBackgroundColor(Color.WHITE);
                            break;
                    }

                }


            });
        }

    }


}
