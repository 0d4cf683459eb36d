/*
 * Plays a looping fire sound and animates the background as a flicker. A Timer runs MyTimerTask
 * every speed milliseconds. Each tick moves on the UI thread through a seven-stage cycle over the
 * red, green and blue fields, which keep their values between ticks and give reds, oranges and
 * yellows. Two buttons change speed and replace the Timer. mediaPlayer pauses in onPause, is
 * released when the activity finishes or is recreated, and starts again in onResume. The Timer is
 * cancelled on back and on destroy.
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

public class Fire extends AppCompatActivity {

    Timer timer;
    MyTimerTask myTimerTask;
    MediaPlayer mediaPlayer;
    RelativeLayout bgElement;
    Button plus;
    Button minus;
    TextView tex;
    Random random;

    /**
     * Tick period in ms, 20 at start; the buttons keep it at 1 or more.
     */
    int speed = 20;

    /**
     * Color channels carried from tick to tick. blue stays 0, and green moves only in steps of 15
     * between 0 and 180, which the exact == tests below depend on.
     */
    int blue = 0;
    int colorFlowType = 0;
    int colorTime = 1000;
    int green = 0;

    Handler handler = new Handler();
    int oldColorFlowType = 0;
    int partyState = 0;
    int red = 240;
    /**
     * Current flicker stage, 1 to 7, wrapping back to 1.
     */
    int stage = 1;
    @Override
    public void onBackPressed() {
        // Cancel then purge drops the ticks before finish.
        timer.cancel();
        timer.purge();
		finish();
    }

    //BACKGROUND TASK
  public class MyTimerTask extends TimerTask {
    @Override
    public void run() {



        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    colorFlowType = colorFlowType + 1;

                    if (colorFlowType > 2) {
                        colorFlowType = 0;
                    }

                    // colorFlowType is set to 0 here after the wrap, so every tick takes case 0.
                    colorFlowType = 0;
                    //START COLOR LIST
                    switch (colorFlowType) {
                        case 0:

                            //1-st FIRE
                            if (stage == 1) {
                                // Stage 1 holds red at 220 and raises green by 15 per tick from 0,
                                // reaching 150 in ten ticks. The stage checks are separate ifs in
                                // order, so the tick that reaches a limit also runs the next
                                // stage, and that stage's color is the one left on screen: at 150,
                                // stage 2 runs at once and paints (255, 135, 0).
                                red = 220;
                                green = green + 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 150) {
                                    stage = stage + 1;
                                }
                            }

                            //2-d FIRE
                            if (stage == 2) {
                                // Stage 2 lowers green to 45. On that same tick stage 3 raises it
                                // back to 60, with red still at 255.
                                red = 255;
                                green = green - 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 45) {
                                    stage = 3;
                                }
                            }

                            //3-d FIRE
                            if (stage == 3) {
                                // Stage 3 climbs to 180, and stage 4 starts on the same tick at
                                // (246, 165, 0).
                                green = green + 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 180) {
                                    stage = 4;
                                }
                            }

                            //4-th FIRE
                            if (stage == 4) {
                                // Stage 4 dims red by 9 as green falls by 15, so ten steps from
                                // 180 to 30 take red from 255 to 165. Red resets to 255 as stage 5
                                // begins.
                                red = red - 9;
                                green = green - 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 30) {
                                    stage = 5;
                                    red = 255;
                                }
                            }

                            //5-th FIRE
                            if (stage == 5) {
                                // Stages 5 and 6 repeat the climb to 180 and the fall to 45 at
                                // full red.
                                green = green + 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 180) {
                                    stage = 6;
                                }
                            }

                            //6-th FIRE
                            if (stage == 6) {
                                green = green - 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 45) {
                                    stage = 7;
                                }
                            }

                            //7-th FIRE
                            if (stage == 7) {
                                // Stage 7 dims red by 25 per step: (230, 30), (205, 15), (180, 0).
                                // At green 0 the stage returns to 1, whose block sits above, so
                                // stage 1 paints on the next tick.
                                red = red - 25;
                                green = green - 15;
                                bgElement.setBackgroundColor(Color.rgb(red, green, blue));
                                if (green == 0) {
                                    stage = 1;
                                }
                            }

                            break;

                        case 1:
                            bgElement.setBackgroundColor(Color.MAGENTA);
                            break;

                        case 2:
                            bgElement.setBackgroundColor(Color.rgb(255, 102, 0));
                            break;


                        case 3:
                            bgElement.setBackgroundColor(Color.CYAN);
                            break;

                        case 4:
                            bgElement.setBackgroundColor(Color.RED);
                            break;

                        case 5:
                            bgElement.setBackgroundColor(Color.BLUE);
                            break;

                        case 6:
                            bgElement.setBackgroundColor(Color.rgb(250, 40, 100));
                            break;

                        case 7:
                            bgElement.setBackgroundColor(Color.YELLOW);
                            break;

                        default:
                            bgElement.setBackgroundColor(Color.WHITE);
                    }
                    //END COLOR LIST
                }
        });
    }
}

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Pausing keeps the playback position, so onResume continues from there.
            mediaPlayer.pause();
            // Release only when finishing or being recreated; a plain pause only pauses.
            if (isFinishing() || isChangingConfigurations()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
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



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main5);
        bgElement = findViewById(R.id.back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tex = findViewById(R.id.tex);

        // The sound is created with looping on and plays at once, looping until onPause pauses it.
        mediaPlayer = MediaPlayer.create(this, R.raw.fire);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // The first tick runs at once, then one runs every speed ms.
        timer.schedule(myTimerTask, 0, speed);

        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // minus lengthens the period by 5 ms with no upper limit; the new Timer's first
                // tick waits 50 ms.
                speed = speed + 5;

                // A cancelled Timer and an already scheduled TimerTask can't be used again, so
                // both are rebuilt.
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 50, speed);
            }
        });

        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // plus shortens the period by 5 while it is above 5, and otherwise sets it to 1:
                // 20, 15, 10, 5, then 1. A period of 1 stays 1, so the period is never 0.
                if (speed > 5) {
                    speed = speed - 5;
                }
                else {speed = 1;}
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);
            }
        });

        //шрифти
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(),"fonts/gnuolane rg.ttf");
        // The asset font is applied to the label and to both buttons.
        tex.setTypeface(myTypeface);
        plus.setTypeface(myTypeface);
        minus.setTypeface(myTypeface);
    }
}
