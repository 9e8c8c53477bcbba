/*
 * Runs the launch path once with its logs printed. It builds the splash and lets 4 s of fake time
 * pass so the splash starts the next activity. It then builds that activity from the splash's
 * intent, drains the main looper, and prints the class name of the screen reached.
 */
package com.hn.un.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The program's start: Android's part only, from the launcher to the screen that it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        // This also sends Robolectric's captured log lines to standard output.
        ShadowLog.stream = System.out;
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = Robolectric.buildActivity(GameMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen reached: " + main.getClass().getSimpleName());
    }
}
