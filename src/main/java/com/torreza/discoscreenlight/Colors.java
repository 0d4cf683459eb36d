/*
 * Turns the screen into a color light that reacts to sound. A Timer fires MyTimerTask every speed
 * milliseconds. Each tick moves to the UI thread, reads the microphone level from soundMeter and,
 * when the level is at least 1, paints the background one of eight colors that differs from the
 * last. The two buttons change speed and replace the Timer, because a cancelled Timer takes no new
 * tasks. noMusicWarning runs once after the microphone starts and sums eleven samples to warn
 * about silence. soundMeter stops in onPause and starts in onResume, and the Timer is cancelled on
 * back and on destroy.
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

public class Colors extends AppCompatActivity {

    /**
     * Replaced, never rescheduled, each time speed changes; its ticks run on the UI thread and
     * write the shared color and level fields.
     */
    Timer timer;
    MyTimerTask myTimerTask;

    SoundMeter soundMeter;
    private static final String TAG = "myApp";

    RelativeLayout bgElement;
    Button plus;
    Button minus;
    TextView tex;
    Random random;
    Window window;

    int colorFlowType = 0;
    int colorTime = 1000;

    Handler handler = new Handler();
    /**
     * Last microphone reading; the value 13 marks a microphone that failed to start in onCreate,
     * which also skips noMusicWarning.
     */
    int level = 0;
    /**
     * Running sum of the silence samples; it is never reset, so it only serves the single check
     * started in onCreate.
     */
    int noMusicWarningSUM = 0;
    int oldColorFlowType = 0;
    int partyState = 0;

    /**
     * Timer period in milliseconds, shown in tex after each button press; the buttons keep it at 1
     * or more.
     */
    int speed = 200;

    @Override
    public void onBackPressed() {
        // Cancel then purge drops the scheduled ticks before the screen closes.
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

    //Таймер часу безшумної роботи
    public void oneMusicMeasure(int time) {

        //milisecondes time
        Handler randomTime = new Handler();
        // Adds one amplitude sample to noMusicWarningSUM after time ms; each call makes its own
        // Handler on the calling thread, which is the UI thread when the call comes from onCreate.
        randomTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The amplitude is cast to int, so a reading below 1 adds nothing.
                noMusicWarningSUM = noMusicWarningSUM+(int)soundMeter.getAmplitude();
                Log.e(TAG,"deyalSum = "+noMusicWarningSUM);
            }
        }, time);

    }

    /**
     * Queues ten samples between 400 and 900 ms and a last one at 950 ms; the last sample then
     * decides the warning.
     */
    public void noMusicWarning() {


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

                noMusicWarningSUM = noMusicWarningSUM+(int)soundMeter.getAmplitude();

                // The warning shows only if all eleven truncated samples sum to 0. Example: ten
                // readings of 0 and a last reading of 0.6 sum to 0, so the toast appears.
                if (noMusicWarningSUM < 1) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "TURN ON THE MUSIC!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();}
                    Log.e(TAG,"deyalSumFinal = "+noMusicWarningSUM);
                }
        }, 950);
        }

    //BACKGROUND TASK
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    random = new Random();
                    // The previous color is kept so the next pick can be forced to differ.
                    oldColorFlowType = colorFlowType;

                    //START Exeption microno
                    try {
                        // A reading of 13 or more is not followed by another read: the next tick
                        // sets level to 12, which still counts as loud, and the tick after that
                        // reads again. The same path turns the startup failure value 13 into 12 on
                        // the first tick.
                        if (level<13){level = (int)soundMeter.getAmplitude();}
                        else {level = 12;}
                    } catch (Exception e) {
                        // A failing read, such as a null soundMeter after a failed constructor,
                        // counts as level 1, so the colors keep changing without a microphone.
                        level = 1;
                    }
                    //END Exeption microno

                    if (level >= 1) {
                        // A new color is picked from 0..7 only when level is at least 1; at level
                        // 0 the old value stays and the same color is painted again.
                        colorFlowType = random.nextInt(8);
                        if (colorFlowType == oldColorFlowType) {
                            // A repeat is bumped by one, so 7 can become 8 and fall to the white
                            // default; no later pick from 0..7 can equal 8, so the next tick
                            // changes color.
                            colorFlowType++;
                        }
                    }

                    //START COLOR LIST
                        switch (colorFlowType) {


                            case 0:
                                bgElement.setBackgroundColor(Color.rgb(255, 0, 0));
                                break;

                            case 1:
                                bgElement.setBackgroundColor(Color.rgb(255, 0, 128));
                                break;

                            case 2:
                                bgElement.setBackgroundColor(Color.rgb(255, 0, 222));
                                break;

                            case 3:
                                bgElement.setBackgroundColor(Color.rgb(0, 180, 225));
                                break;

                            case 4:
                                bgElement.setBackgroundColor(Color.rgb(0, 255, 225));
                                break;

                            case 5:
                                bgElement.setBackgroundColor(Color.rgb(0, 255, 0));
                                break;

                            case 6:
                                bgElement.setBackgroundColor(Color.rgb(255, 255, 0));
                                break;

                            case 7:
                                bgElement.setBackgroundColor(Color.rgb(255, 128, 0));
                                break;

                            // Reached only when the bump turns 7 into 8.
                            default:
                                bgElement.setBackgroundColor(Color.rgb(255, 255, 255));
                        }
                        //END COLOR LIST

                    }

            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Exceptions are swallowed so that a null soundMeter, or one that throws on stop,
            // doesn't break the pause.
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
        getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main);
        bgElement = findViewById(R.id.back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.RED);
        }

        // Runs after the block above on the same window, so the status bar ends black and the
        // window is fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full brightness for this window, and the screen is kept on while the light runs.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //SoundMeter start
        try {
            // If building or starting the meter throws, a toast tells the user and level becomes
            // 13, which skips the silence check below.
            soundMeter = new SoundMeter();
            soundMeter.start();
        }catch (Exception e){
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Can't use the microphone", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            level = 13;
        }

        tex = findViewById(R.id.tex);

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // The first tick runs at once, then one runs every speed ms.
        timer.schedule(myTimerTask, 0, speed);

        if (level < 13){
        noMusicWarning();}

        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // minus lengthens the period in steps that grow with it: +1 below 10, +10 from 10
                // to 99, +50 from 100. Example: 200 becomes 250, and 90 becomes 100.
                if (speed < 10) {
                    speed = speed + 1;
                    }
                else {
                    if (speed >= 10 && speed < 100){
                speed = speed + 10;}
                else if (speed >= 100) {speed = speed + 50;}}

                // The Timer and the task are both rebuilt, because a cancelled Timer and an
                // already scheduled TimerTask can't be scheduled again; the first new tick comes
                // after 100 ms.
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 100, speed);
                tex.setText(Integer.toString(speed));
            }


});

        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // plus shortens the period: −1 from 10 down to 2, −10 from 11 to 100, −50 above
                // 100. The ifs are checked in turn, but none leads into the next. Example: 150
                // becomes 100, 100 becomes 90, 11 becomes 1, and 1 stays 1, so the period never
                // reaches 0.
                if (speed <= 10 && speed > 1) {
                    speed = speed -1;
                }

                if (speed > 10 && speed <= 100){
                    speed = speed - 10;}

                if (speed > 100){
                speed = speed - 50;}



                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                // Restarts with no delay, while minus waits 100 ms.
                timer.schedule(myTimerTask, 0, speed);
                tex.setText(Integer.toString(speed));
            }

        });


    //шрифти
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(),"fonts/gnuolane rg.ttf");
        // The same asset font is applied to the speed label and to both buttons.
        tex.setTypeface(myTypeface);
        plus.setTypeface(myTypeface);
        minus.setTypeface(myTypeface);
    }

}
