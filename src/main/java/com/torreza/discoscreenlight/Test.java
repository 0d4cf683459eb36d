/*
 * Shows the activity_test layout and nothing more; it keeps no state or behaviour of its own.
 */
package com.torreza.discoscreenlight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Test extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
