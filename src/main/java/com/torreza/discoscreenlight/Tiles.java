/*
 * Drives a full-screen, full-brightness light show whose tile colors follow the microphone level.
 * onCreate starts the microphone, sets up the window and schedules a java.util.Timer whose task
 * hands work to the UI thread every speed milliseconds. On each tick the task reads the amplitude
 * and, taking turns tick by tick, either moves a hue fade on tile2 and t11 one step or sets the
 * side tiles and the palette of tiles 4 to 9. The t11 and t12 buttons slow down or speed up the
 * timer by replacing it. A one-off check during the first 1150 ms sums amplitude samples and warns
 * when it heard nothing.
 */
package com.torreza.discoscreenlight;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class Tiles extends AppCompatActivity {
    /**
     * t11 and t12 are also the minus and plus buttons, since they share the same view ids, so the
     * animation colors and the hint text are drawn on the controls themselves.
     */
    Button tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8, tile9, t10, t11, t12;
    /**
     * Stays null if construction failed in onCreate. Every read is wrapped in try/catch, so a
     * missing meter surfaces as an exception and counts as silence.
     */
    SoundMeter soundMeter;
    /**
     * Last amplitude read by the timer task, truncated to int; 1 or less counts as quiet.
     */
    int level;
    int bandWidth;
    /**
     * Current fade color; pure red matches the fixed channels of stage 1.
     */
    int red = 255, green = 0, blue = 0;
    /**
     * Replaced together with timer whenever the speed changes.
     */
    MyTimerTask myTimerTask;
    Timer timer;
    Handler handler = new Handler();
    /**
     * Step added to or taken from one channel per fade tick: 1 when quiet, 30 when sound is heard.
     */
    int increment = 0;
    /**
     * Timer period in milliseconds. The plus button keeps it at 1 or more, because Timer.schedule
     * rejects a period of zero or less.
     */
    int speed = 5;
    /**
     * Active fade segment, 1 to 6, wrapping back to 1.
     */
    int stage = 1;
    private static final String TAG = "myApp";
    Random random;
    int red2 = 0, blue2 = 0, green2 = 0;
    /**
     * Flipped between 0 and 1 on every tick, so the two effects take turns and each one updates on
     * every second tick.
     */
    int colorFlowType = 0;
    int colorTime = 1000;
    /**
     * Counter from 0 to 600 whose band of width bandWidth picks the palette of tiles 4 to 9.
     */
    int sameColorBloker = 0;
    /**
     * Sum of the samples taken by the no-music check. It starts at 0, nothing resets it, and only
     * onCreate runs the check.
     */
    int noMusicWarningSUM=0;
    int colorrandom;
    int partyState = 0;
    Button minus, plus;
    TextView tex;

    /**
     * Schedules one amplitude sample millisec from now on a new Handler. The Handler is bound to
     * the calling thread's looper, so when called from onCreate the sample runs on the UI thread.
     * The log line shows the running total.
     */
    public void oneMusicMeasure(int millisec) {
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    noMusicWarningSUM += (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                Log.e(TAG, "deyalSum = " + noMusicWarningSUM);
            }
        }, millisec);
    }

    /**
     * Shows the minus and plus hints on t11 and t12 for four seconds. It takes 14 samples between
     * 400 and 1100 ms and one more at 1150 ms, and shows the toast only if all 15 readings sum to
     * less than 1.
     */
    public void noMusicWarning() {
        t11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gnuolane rg.ttf"));
        t12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gnuolane rg.ttf"));
        t11.setText("—");
        t12.setText("+");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the hints 4000 ms after they appear.
                t11.setText(" ");
                t12.setText(" ");
            }
        }, 4000);
        oneMusicMeasure(400);
        oneMusicMeasure(450);
        oneMusicMeasure(500);
        oneMusicMeasure(550);
        oneMusicMeasure(600);
        oneMusicMeasure(650);
        oneMusicMeasure(700);
        oneMusicMeasure(800);
        oneMusicMeasure(850);
        oneMusicMeasure(900);
        oneMusicMeasure(950);
        oneMusicMeasure(1000);
        oneMusicMeasure(1050);
        oneMusicMeasure(1100);
        // Runs at 1150 ms, after the last sample at 1100 ms. All of these runnables share the main
        // looper, which runs them in time order, so every sample is already in the sum.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    noMusicWarningSUM += (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                // Example: a silent room gives fifteen zero samples, the sum is 0 and the toast
                // appears. A single sample of 1 or more keeps it hidden.
                if (noMusicWarningSUM < 1) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "TURN ON THE MUSIC!",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                Log.e(TAG, "deyalSumFinal = " + noMusicWarningSUM);
            }
        }, 1150);
    }

    @Override
    public void onBackPressed() {
        // cancel stops further ticks and purge drops the cancelled task from the timer's queue
        // before the activity closes.
        timer.cancel();
        timer.purge();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks however the screen is left, not only by back.
        timer.cancel();
    }
    @Override
    public void onPause() {
        // Releases the microphone while the screen is hidden; a failure, including a null meter,
        // is ignored.
        super.onPause();
        try {
            soundMeter.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A microphone that can't start again is left off, as in onPause.
        try {
            soundMeter.start();
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. The views must be found before the timer starts, because the first tick
     * runs with no delay and paints tile1, tile2, t10, t11 and t12, and noMusicWarning writes to
     * t11 and t12.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // microphone start
        try {
            // If the meter can't be built or started, the activity still runs; every later read
            // then throws and is treated as silence.
            soundMeter = new SoundMeter();
            soundMeter.start();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Can't use the microphone",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main7);
        tile1 = findViewById(R.id.t1);
        tile2 = findViewById(R.id.t2);
        tile3 = findViewById(R.id.t3);
        tile4 = findViewById(R.id.t4);
        tile5 = findViewById(R.id.t5);
        tile6 = findViewById(R.id.t6);
        tile7 = findViewById(R.id.t7);
        tile8 = findViewById(R.id.t8);
        tile9 = findViewById(R.id.t9);
        t10 = findViewById(R.id.t10);
        t11 = findViewById(R.id.t11);
        t12 = findViewById(R.id.t12);
        // The status bar color and fullscreen flags are applied only on Lollipop and later, where
        // setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This sets the window to full brightness, overriding the system setting while it is shown.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        // Keeps the display from sleeping while the lights run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tex = findViewById(R.id.tex);
//       uppdataterar tile
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask, 0, speed);
        noMusicWarning();
        // Same view as t11; plus below is the same view as t12.
        minus = findViewById(R.id.t11);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A longer period slows the animation, for example from 5 ms to 6 ms. The old
                // timer is cancelled first so that only one task keeps ticking. A new Timer is
                // needed because a cancelled Timer throws on schedule.
                ++speed;
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 10, speed);

            }
        });
        plus = findViewById(R.id.t12);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shortens the period by one but never below 1 ms: at speed 1 the else branch
                // keeps it at 1, because a period of 0 would be rejected.
                if (speed >= 2) {
                    --speed;
                } else {
                    speed = 1;
                }
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);
            }
        });
        // Starting palette for tiles 4 to 9, shown until the counter first lands inside a band.
        tile4.setBackgroundColor(Color.rgb(255, 0, 0));
        tile5.setBackgroundColor(Color.rgb(0, 255, 0));
        tile6.setBackgroundColor(Color.rgb(255, 0, 255));
        tile7.setBackgroundColor(Color.rgb(255, 128, 0));
        tile8.setBackgroundColor(Color.rgb(255, 255, 0));
        tile9.setBackgroundColor(Color.rgb(0, 0, 255));

    }

    /**
     * Runs on the Timer thread and only posts work through runOnUiThread, because Android views
     * may be changed only on the UI thread.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or failing meter lands in the catch and reads as level 0.
                    try {
                        level = (int) soundMeter.getAmplitude();
                    } catch (Exception e) {
                        // A microphone that can't be read counts as silence.
                        level = 0;
                    }
                    // With quiet input a full channel sweep takes 255 fade ticks; with sound, at
                    // steps of 30, it takes nine.
                    if (level <= 1) {
                        increment = 1;
                    } else {
                        increment = 30;
                    }
                    ++colorFlowType;
                    if (colorFlowType > 1) {
                        colorFlowType = 0;
                    }
                    switch (colorFlowType) {
                        default:
                            tile1.setBackgroundColor(Color.WHITE);
                            break;
                        case 0:
                            // The six stages walk the hue around the color wheel. Each stage holds
                            // two channels fixed and moves the third, painting before it steps.
                            // The checks are separate ifs, not else-ifs, so when a stage ends its
                            // successor runs in the same tick and clamps the channel that
                            // overshot. Example with sound: green goes 0, 30, ..., 240, then 270.
                            // stage becomes 2, which resets green to 255, paints yellow and lowers
                            // red to 225.
                            if (stage == 1) {
                                red = 255;
                                blue = 0;
                                tile2.setBackgroundColor(Color.rgb(red, green, blue));
                                t11.setBackgroundColor(Color.rgb(red, green, blue));
                                green += increment;
                                if (green >= 255) {
                                    stage++;
                                }
                            }
                            if (stage == 2) {
                                blue = 0;
                                green = 255;
                                tile2.setBackgroundColor(Color.rgb(red, green, blue));
                                t11.setBackgroundColor(Color.rgb(red, green, blue));
                                red -= increment;
                                if (red <= 0) {
                                    stage++;
                                }
                            }
                            if (stage == 3) {
                                green = 255;
                                red = 0;
                                tile2.setBackgroundColor(Color.rgb(red, green, blue));
                                t11.setBackgroundColor(Color.rgb(red, green, blue));
                                blue += increment;
                                if (blue >= 255) {
                                    stage++;
                                }
                            }
                            if (stage == 4) {
                                red = 0;
                                blue = 255;
                                tile2.setBackgroundColor(Color.rgb(red, green, blue));
                                t11.setBackgroundColor(Color.rgb(red, green, blue));
                                green -= increment;
                                if (green <= 0) {
                                    stage++;
                                }
                            }
                            if (stage == 5) {
                                green = 0;
                                blue = 255;
                                tile2.setBackgroundColor(Color.rgb(red, green, blue));
                                t11.setBackgroundColor(Color.rgb(red, green, blue));
                                red += increment;
                                if (red >= 255) {
                                    stage++;
                                }
                            }
                            if (stage == 6) {
                                green = 0;
                                red = 255;
                                tile2.setBackgroundColor(Color.rgb(red, green, blue));
                                t11.setBackgroundColor(Color.rgb(red, green, blue));
                                blue -= increment;
                                if (blue <= 0) {
                                    // After the wrap, stage 1 runs on the next fade tick, not this
                                    // one, because its check has already been passed.
                                    stage = 1;
                                }
                            }
                            break;
                        case 1:
                            // Any level of 1 or more lights tile1, t10, t12 and tile3 in fixed
                            // colors; a quiet tick turns them black.
                            if (level >= 1) {
                                tile1.setBackgroundColor(Color.rgb(0, 0, 255));
                            } else {
                                tile1.setBackgroundColor(Color.rgb(0, 0, 0));
                            }

                            if (level >= 1) {
                                t10.setBackgroundColor(Color.rgb(255, 0, 0));
                            } else {
                                t10.setBackgroundColor(Color.rgb(0, 0, 0));
                            }

                            if (level >= 1) {
                                t12.setBackgroundColor(Color.rgb(0, 255, 0));
                            } else {
                                t12.setBackgroundColor(Color.rgb(0, 0, 0));
                            }

                            if (level >= 1) {
                                tile3.setBackgroundColor(Color.rgb(255, 128, 0));
                            } else {
                                tile3.setBackgroundColor(Color.rgb(0, 0, 0));
                            }
                            bandWidth = 100;
                            // Sound jumps the counter by 150 while quiet moves it by 1. Music
                            // therefore changes the palette every few ticks, and silence moves it
                            // only after about 100 quiet case-1 ticks.
                            if (level >= 1) {
                                sameColorBloker += 150;
                            } else {
                                ++sameColorBloker;
                            }

                            // Wraps to 0 only above 600 (bandWidth * 6); a value of exactly 600 is
                            // kept.
                            if (sameColorBloker > (bandWidth * 6)) {
                                sameColorBloker = 0;
                            }

                            // The bands are open ranges, so 0, 100, 200 and so on up to 600 match
                            // no band and the tiles keep their last palette. Example with sound
                            // from 0: 150 (second band), 300 (no change), 450 (fifth band), 600
                            // (no change), then 750, which wraps to 0.
                            if (sameColorBloker > 0 && sameColorBloker < bandWidth) {
                                tile4.setBackgroundColor(Color.rgb(255, 0, 0));
                                tile5.setBackgroundColor(Color.rgb(0, 0, 255));
                                tile6.setBackgroundColor(Color.rgb(255, 0, 255));
                                tile7.setBackgroundColor(Color.rgb(255, 128, 0));
                                tile8.setBackgroundColor(Color.rgb(255, 255, 0));
                                tile9.setBackgroundColor(Color.rgb(0, 255, 0));
                            }

                            if (sameColorBloker > bandWidth && sameColorBloker < (bandWidth * 2)) {
                                tile4.setBackgroundColor(Color.rgb(255, 255, 0));
                                tile5.setBackgroundColor(Color.rgb(255, 0, 255));
                                tile6.setBackgroundColor(Color.rgb(255, 0, 102));
                                tile7.setBackgroundColor(Color.rgb(255, 128, 0));
                                tile8.setBackgroundColor(Color.rgb(0, 255, 0));
                                tile9.setBackgroundColor(Color.rgb(0, 255, 204));

                            }

                            if (sameColorBloker > (bandWidth * 2) && sameColorBloker < (bandWidth * 3)) {
                                tile4.setBackgroundColor(Color.rgb(0, 0, 255));
                                tile5.setBackgroundColor(Color.rgb(0, 255, 0));
                                tile6.setBackgroundColor(Color.rgb(0, 255, 204));
                                tile7.setBackgroundColor(Color.rgb(255, 0, 255));
                                tile8.setBackgroundColor(Color.rgb(255, 0, 0));
                                tile9.setBackgroundColor(Color.rgb(255, 255, 0));

                            }

                            if (sameColorBloker > (bandWidth * 3) && sameColorBloker < (bandWidth * 4)) {
                                tile4.setBackgroundColor(Color.rgb(0, 255, 0));
                                tile5.setBackgroundColor(Color.rgb(255, 255, 0));
                                tile6.setBackgroundColor(Color.rgb(0, 0, 255));
                                tile7.setBackgroundColor(Color.rgb(255, 0, 0));
                                tile8.setBackgroundColor(Color.rgb(255, 128, 0));
                                tile9.setBackgroundColor(Color.rgb(255, 0, 255));

                            }

                            if (sameColorBloker > (bandWidth * 4) && sameColorBloker < (bandWidth * 5)) {
                                tile4.setBackgroundColor(Color.rgb(255, 0, 0));
                                tile5.setBackgroundColor(Color.rgb(255, 0, 255));
                                tile6.setBackgroundColor(Color.rgb(255, 255, 0));
                                tile7.setBackgroundColor(Color.rgb(255, 128, 0));
                                tile8.setBackgroundColor(Color.rgb(0, 0, 255));
                                tile9.setBackgroundColor(Color.rgb(0, 255, 0));

                            }

                            if (sameColorBloker > (bandWidth * 5) && sameColorBloker < (bandWidth * 6)) {

                                tile4.setBackgroundColor(Color.rgb(255, 128, 0));
                                tile5.setBackgroundColor(Color.rgb(0, 0, 255));
                                // Tile6 gets a red of 225, not 255, in this last band.
                                tile6.setBackgroundColor(Color.rgb(225, 0, 0));
                                tile7.setBackgroundColor(Color.rgb(0, 255, 255));
                                tile8.setBackgroundColor(Color.rgb(0, 255, 0));
                                tile9.setBackgroundColor(Color.rgb(255, 0, 255));
                            }
                            break;
                        case 2:
                            tile2.setBackgroundColor(Color.rgb(255, 170, 0));
                            break;
                        case 3:
                            tile3.setBackgroundColor(Color.rgb(255, 255, 0));
                            break;
                    }
                }
            });
        }
    }
}
