/*
 * Shows a full-screen, full-brightness, portrait colour wash that walks around the hue circle, and
 * the walk steps faster while the microphone hears sound. onCreate starts the microphone through
 * SoundMeter, sets up the window, then starts a java.util.Timer that runs MyTimerTask every speed
 * milliseconds. Each tick moves to the UI thread, reads the amplitude and moves one colour
 * channel. The colour fields and stage are shared by all ticks, so rebuilding the timer from the
 * buttons keeps the wash where it was. noMusicWarning samples the microphone between 400 and 1150
 * ms after start and shows a toast if it heard nothing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Rainbow extends AppCompatActivity {
    Button plus, minus;
    TextView tex;

    RelativeLayout bgElement;
    Timer timer;
    MyTimerTask myTimerTask;
    Random random;
    int colorFlowType = 0;
    int partyState = 0;
    int red = 255;
    int green = 0;
    int blue = 0;
    int colorTime = 1000;
    /**
     * Timer period in milliseconds between colour ticks. The buttons keep it at 1 or more, since
     * Timer.schedule rejects a period of zero or less.
     */
    int speed = 5;
    int stage = 1;
    /**
     * level holds the last amplitude read by a tick, and increment is the channel step that level
     * selects.
     */
    int level, increment = 0;
    Window window;
    SoundMeter soundMeter;
    private static final String TAG = "myApp";
    Handler handler = new Handler();
    /**
     * Running total of the readings taken by noMusicWarning. It is written only by runnables on
     * the main thread's queue, so the readings never run at the same time.
     */
    int noMusicWarningSUM = 0;
    /**
     * Posts one amplitude reading to run time milliseconds from now and adds it to
     * noMusicWarningSUM. The new Handler is bound to the calling thread's looper, which is the
     * main thread when this is called from onCreate.
     */
    public void oneMusicMeasure(int time){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    noMusicWarningSUM += (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                Log.e(TAG, "deyalSum = "+noMusicWarningSUM);
            }
        }, time);
    }
    /**
     * Schedules fourteen readings between 400 and 1100 ms, then a fifteenth at 1150 ms that also
     * judges the total. All posts share the main thread's queue and run in time order, so the
     * check sees every earlier reading. A total below 1, for example when all readings are 0 or
     * the microphone can't be read, shows the toast.
     */
    public void noMusicWarning(){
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
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    noMusicWarningSUM += (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                if (noMusicWarningSUM<1){
                    Toast toast = Toast.makeText(getApplicationContext(), "TURN ON THE MUSIC!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();}
                Log.e(TAG,"deyalSumFinal = "+noMusicWarningSUM);

            }
        },1150);
    }

    @Override
    public void onBackPressed() {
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

    /**
     * Stops the microphone while the screen is hidden. A failure is ignored, for example when
     * soundMeter is still null because its construction failed in onCreate.
     */
    @Override
    public void onPause() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Common microphone code*/
        try {
            // If the meter can't be built or started, the toast tells the user and the screen
            // still runs. Ticks then read level 0 through the catch in MyTimerTask.
            soundMeter = new SoundMeter();
            soundMeter.start();

        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Can't use the microphone", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }



        //full screen code here
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main3);
        bgElement = findViewById(R.id.back);
        // setStatusBarColor exists only from API 21, and it takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. That is why this block has the version check
        // and adds the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        //brightness for screen
        WindowManager.LayoutParams layoutConfig = getWindow().getAttributes();
        // Full brightness, and it applies to this window only.
        layoutConfig.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layoutConfig);
        //screen will not shutdown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        tex = findViewById(R.id.tex);

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        //running function from here




        timer.schedule(myTimerTask, 0, speed);

        noMusicWarning();

        // t3 slows the wash by adding 1 ms to the period, for example 5 to 6. A cancelled Timer
        // can't take new tasks and a TimerTask can't be scheduled twice, so both are rebuilt. The
        // colour fields are untouched, so the walk goes on from its current shade.
        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed++;
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 10, speed);
                tex.setText(Integer.toString(speed));
            }
        });
        // t2 speeds the wash up by shortening the period and stops at 1 ms: from 2 it goes to 1,
        // and from 1 it stays at 1. The timer is rebuilt for the same reason as in the t3 handler.
        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speed >= 2) {
                    speed -= 1;
                } else speed = 1;
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);

                tex.setText(Integer.toString(speed));
            }
        });

        //Fonts

        tex.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gnuolane rg.ttf"));
        plus.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gnuolane rg.ttf"));
        minus.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gnuolane rg.ttf"));
    }


    /*Timer for background flashing*/

    public class MyTimerTask extends TimerTask {
        /**
         * The Timer runs this on its own background thread, and views may only be changed on the
         * UI thread, so the work is posted with runOnUiThread. colorFlowType is set to 0 at the
         * start of every tick, so the hue walk in case 0 is what draws.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    colorFlowType = 0;
                    try {
                        level = (int) soundMeter.getAmplitude();
                    } catch (Exception e) {
                        // A microphone that can't be read counts as silence.
                        level = 0;
                    }
                    // Any level above 1 makes a tick step a channel by 10 instead of 1. A leg then
                    // takes 26 ticks instead of 255: drawn values 0, 10, up to 250, against 0 to
                    // 254.
                    if (level <= 1) {
                        increment = 1;
                    } else {increment = 10;}




                    // The six if blocks aren't chained with else, so when a leg ends, its stage++
                    // lets the next leg run in the same tick. That leg first pins the overshot
                    // channel to its limit. With step 10, green goes from 250 to 260 in stage 1,
                    // and stage 2 then sets it to 255 before drawing, so drawn channels stay
                    // within 0 to 255.
                    switch (colorFlowType) {
                        case 0:
                            // The legs go red to yellow (green rises), then to green (red falls),
                            // cyan (blue rises), blue (green falls), magenta (red rises) and back
                            // to red (blue falls). Each leg draws before it steps, so its first
                            // draw is its start colour.
                            if (stage == 1) {
                                red = 255;
                                blue = 0;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                green+= increment;
                                if (green >= 255) {
                                    stage++;
                                }
                            }
                            if (stage == 2) {
                                blue = 0;
                                green = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                red-= increment;
                                if (red <= 0) {
                                    stage++;
                                }
                            }
                            if (stage == 3) {
                                green = 255;
                                red = 0;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                blue+= increment;
                                if (blue >= 255) {
                                    stage++;
                                }
                            }
                            if (stage == 4) {
                                red = 0;
                                blue = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                green-= increment;
                                if (green <= 0) {
                                    stage++;
                                }
                            }
                            if (stage == 5) {
                                green = 0;
                                blue = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                red+= increment;
                                if (red >= 255) {
                                    stage++;
                                }
                            }
                            // Setting stage to 1 closes the loop. Leg 1's block sits above this
                            // one, so it waits for the next tick.
                            if (stage == 6) {
                                green = 0;
                                red = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                blue-= increment;
                                if (blue <= 0) {
                                    stage = 1;
                                }
                            }
                            break;


                        case 1:
                            bgElement.setBackgroundColor(Color.rgb(255, 255, 255));// white
                            break;
                        case 2:
                            bgElement.setBackgroundColor(Color.rgb(255, 170, 0));//orange
                            break;
                        case 3:
                            bgElement.setBackgroundColor(Color.rgb(255, 255, 0));// yelllow
                            break;
                        case 4:
                            bgElement.setBackgroundColor(Color.rgb(170, 255, 0));
                            break;
                        case 5:
                            bgElement.setBackgroundColor(Color.rgb(85, 255, 0));
                            break;
                        case 6:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 0));//greenish
                            break;
                        case 7:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 85));
                            break;
                        case 8:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 170));
                            break;
                        case 9:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 255));//sky blue
                            break;
                        case 10:
                            bgElement.setBackgroundColor(Color.rgb(0, 170, 255));

                            break;
                        default:
                            bgElement.setBackgroundColor(Color.WHITE);
                            break;

                    }
                }


            });

        }
    }
}
