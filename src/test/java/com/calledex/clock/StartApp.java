package com.calledex.clock;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches the app from its launcher activity, lets the splash
 * route on, prints the screen it reached and writes a screenshot of it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity reached = AppDriver.launch();
        File png = AppDriver.screenshot(reached, new File(System.getProperty("screenshot", "target/screenshot.png")));
        System.out.println("Reached screen: " + reached.getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
