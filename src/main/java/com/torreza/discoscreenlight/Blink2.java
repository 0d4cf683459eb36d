/*
 * Drives a full-screen, full-brightness light from the microphone. Every speed milliseconds,
 * starting at 16, MyTimerTask posts to the UI thread, reads soundMeter when doINeedAmplitude is 1
 * and paints bgElement. While readings are loud the screen stays black, and every other loud tick
 * draws a new random color index; once the microphone is silent, the screen shows the color drawn
 * last. A start-up check sums eleven readings and warns if there is no music, and two buttons
 * rebuild the timer with a longer or shorter period.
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

public class Blink2 extends AppCompatActivity {
    private static final String TAG = "myApp";
    /**
     * Running total of the start-up readings; it is never reset.
     */
    int noMusicWarningSUM =0;
    Handler handler =new Handler();
    int colorFlowType = 0;
    int colorTime = 1000;
    /**
     * Index of the silent color, taken from random.nextInt(4) and so always 0 to 3; it starts at
     * 0, which shows blue until the first loud tick.
     */
    int colorrandom = 0;
    int blockerSoundLevel = 10;
    int sameColorBloker;
    /**
     * Only levels 8 to 11 clear this, and step 1 sets it again, so at most one tick in a row goes
     * without a reading.
     */
    int doINeedAmplitude = 1;
    int level;
    int mode;
    int oldColorFlowType;
    int partyState = 0;

    int currentSoundLevel;
    Random random = new Random();


    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Map the microphone level to a blink mode
                    if (doINeedAmplitude==1) {
                        try {
                            level = (int) soundMeter.getAmplitude();
                        } catch (Exception e) {
                            // A microphone that can't be read counts as silence.
                            level = 0;
                        }
                        // Levels of 0 and below mean silence; level 1, like anything above 12,
                        // matches no branch and leaves mode and doINeedAmplitude as they were.
                        if (level <=0 ) {
                            if (level <= 1) {
                                mode = 0;
                                doINeedAmplitude = 1;
                            }
                        }

                        // Levels 2 to 7 keep reading on every tick.
                        if (level >= 2 && level <= 4) {
                            mode = 1;
                            doINeedAmplitude = 1;

                        }
                        if (level >= 5 && level <= 7) {

                            mode = 2;
                            doINeedAmplitude = 1;

                        }
                        // Levels 8 to 11 may skip one reading until step 1 turns sampling back on.
                        if (level >= 8 && level <= 11) {

                            mode = 3;
                            doINeedAmplitude = 0;
                        }
                        if (level == 12) {

                            mode = 4;
                            doINeedAmplitude = 1;

                        }
                    }


                    if (mode >= 1) {
                        colorFlowType++;
                    }

                    // Only 2 survives, so loud ticks alternate 1, 2, 1, 2: from 0 or 2 the
                    // increment gives 1 or 3, both reset to 1, and from 1 it gives 2.
                    if (colorFlowType > 2 || colorFlowType < 2) {
                        colorFlowType = 1;

                    }
                    // Silence overrides the step after the wrap.
                    if (mode == 0) {
                        colorFlowType = 0;
                    }

                    switch (colorFlowType) {

                        case 1:
                            bgElement.setBackgroundColor(Color.rgb(0, 0, 0));
                            doINeedAmplitude = 1;
                            // Both loud steps are black; this one also re-enables sampling and
                            // draws the next silent color. Example: a loud tick draws 2, the next
                            // loud tick is black again, and the first silent tick turns the screen
                            // green.
                            colorrandom = random.nextInt(4);


                            break;

                        case 2:
                            bgElement.setBackgroundColor(Color.rgb(0,0,0));
                            break;

                        case 0:

                            // The silent screen holds one color until a loud tick draws a new
                            // index.
                            if (colorrandom == 0){
                                bgElement.setBackgroundColor(Color.rgb(0, 0, 255));}
                            if (colorrandom == 1){
                                bgElement.setBackgroundColor(Color.rgb(255, 0, 0));}
                            if (colorrandom == 2){
                                bgElement.setBackgroundColor(Color.rgb(0, 255, 0));}
                            if (colorrandom == 3){
                                bgElement.setBackgroundColor(Color.rgb(255, 255, 0));}
                            if (colorrandom == 4){
                                bgElement.setBackgroundColor(Color.rgb(50, 50, 50));}
                            break;
                        case 3:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 0));
                            break;

                        case 4:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 255));
                            break;

                        case 5:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 255));
                            doINeedAmplitude = 1;
                            colorrandom = random.nextInt(4);

                            break;

                        default:
                            bgElement.setBackgroundColor(Color.rgb(255, 255, 255));
                    }
                }
            });
        }
    }

    MyTimerTask myTimerTask;

    RelativeLayout bgElement;
    Button minus, plus;
    TextView tex;
    Timer timer;


    SoundMeter soundMeter;
    /**
     * Tick period in milliseconds; the plus button never takes it below 1, since Timer.schedule
     * rejects a period of 0 or less.
     */
    int speed = 16;

    TextView helloText;


    public void oneMusicMeasure(int milisec){

        // When called from onCreate, this Handler posts to the main looper, so readings and ticks
        // share one thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    noMusicWarningSUM = noMusicWarningSUM + (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                Log.e(TAG,"deyalSum = "+ noMusicWarningSUM );

            }
        }, milisec);
    }


    // Samples the microphone for a moment and warns if nothing was heard
    public void noMusicWarning(){

        // Delayed posts run in time order, so all ten readings are in the sum before the check at
        // 950 ms.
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


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    noMusicWarningSUM = noMusicWarningSUM + (int) soundMeter.getAmplitude();
                } catch (Exception e) {
                    // A microphone that can't be read adds nothing.
                }
                // The toast appears only if the eleven readings add up to less than 1, for example
                // when all are 0.
                if (noMusicWarningSUM < 1)  {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "TURN ON THE MUSIC!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }

                Log.e(TAG,"deyalSumFinal = "+ noMusicWarningSUM );

            }
        }, 950);

    }

    @Override
    public void onBackPressed() {
        // purge drops the cancelled task, and finish closes the screen without calling
        // super.onBackPressed.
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
        super.onPause();

        try {
            // The timer is not cancelled on pause, so ticks keep painting from whatever the
            // stopped meter returns.
            soundMeter.stop();
        } catch(Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A microphone that can't start again is left off, as in onPause.
        try {
            // On first launch this start directly follows the one in onCreate.
            soundMeter.start();
        } catch (Exception e) {
        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without a microphone, the toast shows and later reads land in their catch blocks, so the
        // screen keeps running.
        try {
            soundMeter = new SoundMeter();
            soundMeter.start();
        } catch (Exception e){

            Toast toast = Toast.makeText(getApplicationContext(),
                    "Can't use the microphone", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }


        getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.activity_main9);

        // bgElement is found before the timer starts, because the first tick has no delay.
        bgElement = findViewById(R.id.back);

        // The full-screen flag sits inside this Lollipop check too, so older versions keep the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);

            //Turn off SystemUI
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }


        //UI Screen Bright settings Bright
        WindowManager.LayoutParams layout = getWindow().getAttributes();

        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layout);
        //full illuminate screen Screen Ilumminate
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        tex = findViewById(R.id.tex);

        tex.setText("");
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // The first tick runs at once, then one every 16 ms.
        timer.schedule(myTimerTask, 0, speed);


        noMusicWarning();

        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                speed++;
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                // A cancelled Timer takes no new tasks and a TimerTask runs on one Timer only, so
                // both are replaced; speed 16 becomes 17 ms after an 80 ms delay.
                timer.schedule(myTimerTask, 80, speed);



            }
        });

        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1; the timer is rebuilt even when speed stays the same.
                if (speed >= 2) {
                    speed--;
                }


                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);
            }
        });



        // All three views get the same asset font, each with its own Typeface.
        tex.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/gnuolane rg.ttf"));
        plus.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/gnuolane rg.ttf"));
        minus.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/gnuolane rg.ttf"));

    }
}
