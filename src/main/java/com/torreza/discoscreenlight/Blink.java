/*
 * Turns the phone into a full-screen, full-brightness light whose color follows the microphone. A
 * java.util.Timer fires MyTimerTask every speed milliseconds, and each tick moves to the UI
 * thread, reads soundMeter when doINeedAmplitude is 1 and paints bgElement. A loud reading starts
 * a run through nine fixed colors, while silence selects a slow five-color cycle. At start,
 * noMusicWarning adds up eleven readings over the first second and shows a toast if the total is
 * below 1. The two buttons change the tick period by replacing both the Timer and the task.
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

public class Blink extends AppCompatActivity {
    private static final String TAG = "myApp";
    Handler handler =new Handler();
    /**
     * Running total of the start-up readings; it is never reset, so a second call to
     * noMusicWarning would start from the earlier total.
     */
    int noMusicWarningSUM=0;
    /**
     * 1 makes the next tick read the microphone, and 0 lets ticks advance colors without reading;
     * levels 2 to 11 clear it and color 9 sets it again.
     */
    int doINeedAmplitude = 1;
    int level;
    int sameColorBloker;
    int mode;
    int oldColorFlowType;
    /**
     * 0 selects the silent cycle; 1 to 9 is the current step of the loud color run.
     */
    int colorFlowType = 0;
    int colorTime = 1000;
    int partyState = 0;
    Random random = new Random();

    /**
     * Timer threads must not touch views, so run only posts the work to the UI thread, where all
     * the color state is read and written.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Map the microphone level to a blink mode
                    if (doINeedAmplitude ==1) {
                        try {
                            level= (int) soundMeter.getAmplitude();
                        } catch (Exception e) {
                            // A microphone that can't be read counts as silence.
                            level = 0;
                        }
                        // Zero, one and negative readings count as silence and keep sampling on
                        // every tick.
                        if (level <= 1) {
                            mode = 0;
                            doINeedAmplitude = 1;
                        }
                        // Levels 2 to 11 turn sampling off so the color run can play out until
                        // color 9 asks for a new reading.
                        if (level >= 2 && level <= 4) {
                            mode = 1;
                            doINeedAmplitude = 0;

                        }
                        if (level >= 5 && level <= 8) {

                            mode = 2;
                            doINeedAmplitude = 0;
                        }
                        if (level >= 9 && level <= 11) {

                            mode = 3;
                            doINeedAmplitude = 0;
                        }
                        // Level 12 keeps sampling on, so each tick reads again while the colors
                        // still advance; readings above 12 match no branch and leave mode and
                        // doINeedAmplitude unchanged.
                        if (level == 12) {

                            mode = 4;
                            doINeedAmplitude = 1;
                        }
                    }


                    if (mode > 0) {
                        colorFlowType++;
                    }

                    // Wraps the run: coming out of silence, 0 becomes 1, and after red at 9 the
                    // step 10 resets to 1; steps 2 to 9 pass unchanged.
                    if (colorFlowType > 9 || colorFlowType < 2) {
                              colorFlowType = 1;

                    }
                    // Silence wins after the wrap, so the next loud tick starts the run again at
                    // 1.
                    if (mode == 0) {
                        colorFlowType = 0;
                    }

                    switch (colorFlowType) {

                        case 1:

                            bgElement.setBackgroundColor(Color.rgb(255, 100, 0));
                            break;


                        case 0:
                            // No music: slowly cycle through a few colors
                            sameColorBloker++;
                            // sameColorBloker counts silent ticks and is not reset when music
                            // plays, so the cycle resumes where it stopped. Bands: below 1000 red,
                            // 1000 to 2000 green, 2001 to 3000 blue, 3001 to 4000 yellow, above
                            // that orange, so a count of 2500 shows blue.
                            if (sameColorBloker > 5000) {
                                sameColorBloker =0;
                            }

                            if (sameColorBloker <1000) {

                                bgElement.setBackgroundColor(Color.rgb(255, 0, 0));
                            }

                            if (sameColorBloker >=1000 && sameColorBloker <=2000) {

                                bgElement.setBackgroundColor(Color.rgb(0, 255, 0));
                            }

                            if (sameColorBloker >2000 && sameColorBloker <=3000) {

                                bgElement.setBackgroundColor(Color.rgb(0, 0, 255));
                            }

                            if (sameColorBloker >3000 && sameColorBloker <=4000) {

                                bgElement.setBackgroundColor(Color.rgb(255, 255, 0));
                            }

                            if (sameColorBloker >4000) {

                                bgElement.setBackgroundColor(Color.rgb(255, 128, 0));
                            }


                            break;

                        case 2:
                            bgElement.setBackgroundColor(Color.rgb(255, 255, 0));
                            break;

                        case 3:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 0));
                            break;

                        case 4:
                            bgElement.setBackgroundColor(Color.rgb(0, 255, 255));
                            break;

                        case 5:
                            bgElement.setBackgroundColor(Color.rgb(0, 0, 255));
                            break;

                        case 6:
                            bgElement.setBackgroundColor(Color.rgb(250, 40, 100));
                            break;


                        case 7:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 255));
                            break;

                        case 8:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 100));
                            break;


                        case 9:
                            bgElement.setBackgroundColor(Color.rgb(255, 0, 0));
                            // The last step turns sampling back on, so the next tick chooses
                            // between another run and the silent cycle.
                            doINeedAmplitude =1;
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


    /**
     * Null if the constructor failed in onCreate; every use sits in a try/catch, so the resulting
     * NullPointerException is swallowed like any other microphone error.
     */
    SoundMeter soundMeter;
    /**
     * Tick period in milliseconds, kept at 1 or more because Timer.schedule rejects a period of 0
     * or less.
     */
    int speed = 1;

    public void oneMusicMeasure(int milisec){

        // When called from onCreate, this Handler posts to the main looper, so each reading runs
        // on the same thread as the ticks.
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

        // The main looper runs delayed posts in time order, so these ten readings, taken from 400
        // to 900 ms, are all added before the final check at 950 ms.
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
                // If every reading is 0 the total stays 0 and the toast appears; a single reading
                // of 1, with the rest 0, suppresses it.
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
            // Only the microphone stops here; the timer keeps ticking while paused and paints with
            // whatever the stopped meter returns.
            soundMeter.stop();
        } catch(Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A microphone that can't start again is left off, as in onPause.
        try {
            // On first launch onResume follows onCreate, so start runs a second time right after
            // the call there.
            soundMeter.start();
        } catch (Exception e) {
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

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


        setContentView(R.layout.activity_main8);
        // The layout and bgElement are set before the timer starts below, because the first tick
        // runs with no delay and paints bgElement.
        bgElement = findViewById(R.id.back);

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

        // Full brightness for this window only; the system setting is left unchanged.
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layout);
        //full illuminate screen Screen Ilumminate
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tex = findViewById(R.id.tex);
        tex.setTextColor(Color.MAGENTA);
        tex.setText("");


        timer = new Timer();
        myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask, 0, speed);


        noMusicWarning();

        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                speed++;
                // Raising the period slows the blinking. A cancelled Timer rejects new tasks and a
                // TimerTask can't be scheduled twice, so both are rebuilt; for example, speed 1
                // becomes 2, and 2 ms ticks start after 80 ms.
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 80, speed);
            }
        });

        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowering stops at 1; at 1 the timer is still rebuilt with the same period.
                if (speed >= 2) {
                    speed--;
                }


                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);
            }
        });



        tex.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/gnuolane rg.ttf"));
        plus.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/gnuolane rg.ttf"));
        minus.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/gnuolane rg.ttf"));



    }}
