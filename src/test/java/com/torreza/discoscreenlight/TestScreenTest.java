/*
 * Opens the activity named Test and checks that the first child of its content view is a
 * FrameLayout.
 */
package com.torreza.discoscreenlight;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    /**
     * org.junit.Test is written in full because, with no import of it, the short name Test in this
     * package means the activity class.
     */
    @org.junit.Test
    public void showsTheTestLayout() {
        Test screen = Robolectric.setupActivity(Test.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
