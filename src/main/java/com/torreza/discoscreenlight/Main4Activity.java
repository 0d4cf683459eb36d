/*
 * Runs an alternating light with a looping sound from the police raw resource. A Timer swaps the
 * background and, on Lollipop and later, the status bar between red and blue every speed
 * milliseconds. A banner ad is loaded into a frame in the layout. Two buttons change speed and
 * replace the Timer. mediaPlayer pauses in onPause, is released when the activity finishes or is
 * recreated, and starts again in onResume. onDestroy cancels the Timer and destroys the banner.
 */
package com.torreza.discoscreenlight;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Main4Activity extends AppCompatActivity {

    Timer timer;
    MyTimerTask myTimerTask;
    MediaPlayer mediaPlayer;
    RelativeLayout bgElement;
    Button plus;
    Button minus;
    TextView tex;
    Random random;
    /**
     * Set only on Lollipop and later, and read only under the same version check in the tick.
     */
    Window window;

    int colorFlowType = 0;
    int colorTime = 1000;

    Handler handler = new Handler();
    int oldColorFlowType = 0;
    int partyState = 0;

    /**
     * Tick period in ms, 350 at start; the buttons keep it at 1 or more.
     */
    int speed = 350;

    AdView adView;

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Release only when finishing or being recreated; otherwise the player is just paused.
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
        // Stops the ticks however the screen is left, and releases the banner.
        timer.cancel();
        adView.destroy();
    }

    //BACKGROUND TASK
  public class MyTimerTask extends TimerTask {
    @Override
    public void run() {



        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    // colorFlowType toggles 0, 1, 0, 1, so only cases 0 and 1 are reached, and
                    // each tick swaps red and blue.
                    colorFlowType = colorFlowType + 1;

                    if (colorFlowType > 1) {
                        colorFlowType = 0;
                    }


                    switch (colorFlowType) {


                        case 0:
                            // window is non-null here because onCreate set it under this same
                            // check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                window.setStatusBarColor(Color.RED);}
                            bgElement.setBackgroundColor(Color.RED);
                            break;

                        case 1:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                window.setStatusBarColor(Color.BLUE);}
                            bgElement.setBackgroundColor(Color.BLUE);
                            break;


                        case 2:
                            bgElement.setBackgroundColor(Color.RED);
                            break;


                        case 3:
                            bgElement.setBackgroundColor(Color.BLUE);
                            break;

                        case 4:
                            bgElement.setBackgroundColor(Color.RED);
                            break;

                        case 5:
                            bgElement.setBackgroundColor(Color.BLUE);
                            break;


                        case 6:
                            bgElement.setBackgroundColor(Color.BLUE);
                            break;

                        case 7:
                            bgElement.setBackgroundColor(Color.BLUE);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main4);
        bgElement = findViewById(R.id.back);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

//        BANNER ADD

        FrameLayout layut = findViewById(R.id.addFrame);
        // The banner is built from the placement ID in the banner string resource at the 50-high
        // size, then added to the addFrame container and loaded.
        adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        layut.addView(adView);
        adView.loadAd();


//        ---------------------------

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full brightness, and the screen is kept on while this window shows.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tex = findViewById(R.id.tex);

        // The sound loops from the start until onPause pauses it.
        mediaPlayer = MediaPlayer.create(this, R.raw.police);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // The first tick runs at once.
        timer.schedule(myTimerTask, 0, speed);

        minus = findViewById(R.id.t3);
        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    // minus adds 50 ms with no upper limit; the new Timer's first tick waits 180
                    // ms.
                    speed = speed + 50;

                // A cancelled Timer and an already scheduled TimerTask can't be reused, so both
                // are rebuilt.
                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 180, speed);
            }


        });

        plus = findViewById(R.id.t2);
        plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // plus takes 50 off above 100, takes 10 off from 13 to 100, and sets the period to
                // 1 at 12 or less. Example: 350, 300, …, 100, 90, …, 20, 10, then 1. A period of 1
                // stays 1, so the period never reaches 0.
                if (speed > 100){
                    speed = speed - 50;
                }
                else if (speed <= 12) {
                    speed = 1;
                }
                else {
                    speed = speed - 10;
                }


                timer.cancel();
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                timer.schedule(myTimerTask, 0, speed);
            }
        });

    }
}
