/*
 * Tests start-up. Each test gets GameApp or builds the splash from Robolectric's application and
 * package manager, and moves the main looper's fake clock so the splash delay can run. It then
 * checks log lines through GameMainActivityTest.logs, the intent the splash started, or a private
 * GameApp field read by reflection. reset() sets HNAd.fill back to true, because the field is
 * static and one test turns ad fill off.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.hn.un.game.GameMainActivityTest.logs;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.union.ad.sdk.api.HNAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The app, the launcher splash, the foreground callbacks and the meta-data helper. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    private static ActivityController<GameSplashActivity> launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The intent is resolved from the manifest's launcher entry, so the splash receives what
        // the launcher would send it.
        Intent launcher = pm.getLaunchIntentForPackage("com.hn.un.game");
        return Robolectric.buildActivity(GameSplashActivity.class, launcher).setup();
    }

    private static boolean firstSkip(GameApp app) throws Exception {
        Field field = GameApp.class.getDeclaredField("firstSkip");
        field.setAccessible(true);
        return field.getBoolean(app);
    }

    @After
    public void reset() {
        HNAd.fill = true;
    }

    @Test
    public void appStartReachesTheSdk() {
        // Robolectric builds the application before the test, so attachBaseContext and
        // onApplicationCreate are already logged. The other three hooks are called by hand here.
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
        List<String> sdk = logs("HNCUnionSDK");
        for (String hook : new String[]{"attachBaseContext", "onApplicationCreate", "onApplicationConfigurationChanged",
                "onApplicationLowMemory", "onApplicationTerminate"}) {
            assertTrue(hook, sdk.contains(hook));
        }
    }

    @Test
    public void splashShowsHealthNoticeThenAdThenMain() {
        GameSplashActivity splash = launch().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The logo is the first child of the content frame's first child, and a non-null drawable
        // shows that its image was set.
        ImageView logo = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(logo.getDrawable() != null);
        // At 2.9 s nothing has been started. By 3 s the splash ad has shown and the main activity
        // has been started, so the splash delay lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(logs("GameSplashActivity").contains("splash onAdShow"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdFailureStillOpensMain() {
        HNAd.fill = false;
        GameSplashActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With no fill the first splash line is the failure. The main activity is still started
        // and the splash still finishes.
        assertTrue(logs("GameSplashActivity").get(0).startsWith("splash onAdFailed: "));
        assertEquals(GameMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backToForegroundOnMainFlipsFirstSkipOnce() throws Exception {
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        ActivityController<GameSplashActivity> splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<GameMainActivity> main = Robolectric.buildActivity(GameMainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // Once the splash is destroyed the main activity is the only started one. firstSkip is
        // true at that point, and a trip to the background and back on main sets it false.
        splash.pause().stop().destroy();
        assertTrue(firstSkip(app));
        main.pause().stop().restart().start().resume();
        assertFalse(firstSkip(app));
    }

    @Test
    public void metaDataFallsBackToDefault() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putInt("channel", 7);
        // The internal package info is mutable, so the test can put its own meta-data in the place
        // the manifest's meta-data is read from.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        // The int 7 comes back as the string "7", and a missing key gives the default. An empty
        // key gives an empty string, not the default.
        assertEquals("7", GameMainActivity.getMetaDataFromApplication(context, "channel", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(context, "missing", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "", "d"));
    }
}
