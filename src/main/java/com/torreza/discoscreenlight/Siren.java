/*
 * Plays a looping siren sound while a full-screen, full-brightness portrait screen pulses red: it
 * rises from black to full red, holds, then fades back, over and over. onCreate sets up the
 * window, starts the MediaPlayer and schedules MyTimerTask on a java.util.Timer every speed
 * milliseconds. Each tick moves to the UI thread and steps the red channel by one. Red, stage and
 * counter are fields shared by every tick, so rebuilding the timer from the buttons keeps the
 * pulse where it was. onPause and onResume pause and resume the sound, and back or onDestroy
 * cancel the ticks.
 */
package com.torreza.discoscreenlight;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Siren extends AppCompatActivity {
    Button plus, minus;
    TextView tex;

    RelativeLayout bgElement;
    Timer timer;
    MyTimerTask myTimerTask;
    Random random;
    int colorFlowType = 0;
    int partyState = 0;
    int red = 0;
    int green = 0;
    int blue = 0;
    int colorTime = 1000;
    /**
     * Timer period in milliseconds. At 2 ms the timer asks for up to 500 ticks a second, and the
     * buttons keep the period at 1 or more.
     */
    int speed = 2;
    /**
     * Starts in the rising leg, so the first tick draws black and red climbs from there.
     */
    int stage = 2;
    /**
     * Ticks spent in the rising leg. It sets how long full red is held before the fall starts.
     */
    int counter = 0;
    MediaPlayer mediaPlayer;

    /**
     * Cancels and purges the timer so that no colour tick is queued after finish.
     */
    @Override
    public void onBackPressed() {
        timer.cancel();
        timer.purge();
        finish();
    }

    /**
     * The player is only paused when the activity is left, and onResume plays it again. It is
     * stopped and released only once the activity is finishing or being recreated.
     */
    @Override
    public void onPause(){
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if(isFinishing() || isChangingConfigurations()){
                mediaPlayer.stop();
                mediaPlayer.release();}
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays again the sound that onPause paused.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks however the screen is left, not only by back.
        timer.cancel();
    }

    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //full screen code here
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main6);
        bgElement = findViewById(R.id.back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        //brightness for screen
        WindowManager.LayoutParams layoutConfig = getWindow().getAttributes();
        layoutConfig.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layoutConfig);
        //screen will not shutdown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        tex = findViewById(R.id.tex);

        // MediaPlayer.create returns a prepared player, so start can follow at once. Looping keeps
        // the siren going until onPause pauses it.
        mediaPlayer = MediaPlayer.create(this, R.raw.siren);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();


        // First tick at once, then every speed ms on the Timer's own thread.
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        //running function from here




        timer.schedule(myTimerTask, 0, speed);


        // t3 slows the pulse by adding 1 ms to the period, for example 2 to 3. A cancelled Timer
        // can't take new tasks and a TimerTask can't be scheduled twice, so both are rebuilt. The
        // new timer first fires after 100 ms.
        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed++;
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();

                timer.schedule(myTimerTask, 100, speed);
            }
        });
        // t2 speeds the pulse up by shortening the period and stops at 1 ms, since Timer rejects a
        // period of 0. The timer is rebuilt for the same reason as in the t3 handler.
        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speed > 1) {
                    speed -= 1;
                } else speed = 1;
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);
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
         * The Timer's thread can't touch views, so each tick posts its work to the UI thread.
         * colorFlowType ends every tick at 0, so case 0 and its stage logic are what draw.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    colorFlowType++;
                    if (colorFlowType > 18) {
                        colorFlowType = 0;
                    }
                    colorFlowType = 0;

                    switch (colorFlowType) {
                        case 0:
                            // Falling leg: counter is reset and red drops by 1 after each draw.
                            // When red reaches 0 the stage becomes 2. The blocks aren't chained
                            // with else, so the rising leg runs in this same tick and draws black.
                            if (stage == 1) {
                                counter = 0;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                red--;
                                if (red == 0) {
                                    stage++;
                                }
                            }
                            // Rising leg: red climbs by 1 per tick up to 255, and the guard stops
                            // it there while counter keeps counting. The leg ends only when red is
                            // 255 and counter passes 500. From the start that is 255 rising ticks
                            // and 246 ticks at full red, 501 in all, then 255 falling ticks. At 2
                            // ms one cycle lasts about 1.5 s.
                            if (stage == 2) {
                               counter++;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if(red<255) {
                                    red++;
                                }
                                if (red == 255 && counter > 500) {
                                    stage = 1;
                                }
                            }
                            if (stage == 3) {
                                green = 255;
                                red = 0;
                                blue++;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                blue++;
                                if (blue == 255 && blue > 500) {
                                    stage++;
                                }
                            }
                            if (stage == 4) {
                                red = 0;
                                blue = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                green--;
                                if (green == 0) {
                                    stage++;
                                }
                            }
                            if (stage == 5) {
                                green = 0;
                                blue = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                red++;
                                if (red == 255) {
                                    stage++;
                                }
                            }
                            if (stage == 6) {
                                green = 0;
                                red = 255;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                blue--;
                                if (blue == 0) {
                                    stage = 1;
                                }
                            }
                            break;

                        case 1:
                            bgElement.setBackgroundColor(Color.rgb(255, 85, 0));//orangish2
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
                        case 11:
                            bgElement.setBackgroundColor(Color.rgb(0, 85, 255));
                            break;
                        case 12:
                            bgElement.setBackgroundColor(Color.rgb(0, 0, 255));//blue
                            break;
                        case 13:
                            bgElement.setBackgroundColor(Color.rgb(85, 0, 255));
                            break;
                        case 14:
                            bgElement.setBackgroundColor(Color.rgb(170, 0, 255));
                            break;
                        case 15:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 255));//violet
                            break;
                        case 16:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 170));
                            break;
                        case 17:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 85));
                            break;
                        case 18:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 0));//red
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
