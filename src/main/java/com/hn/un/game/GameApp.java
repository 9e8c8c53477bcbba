/*
 * Application subclass that passes each lifecycle event it overrides to HNCUnionSDK after the
 * framework's own handling. On create it also registers a ForegroundCallbacks listener that clears
 * a first-run flag when the main game activity is reported in the foreground.
 */
package com.hn.un.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.hn.union.hnu.pub.HNCUnionSDK;

public class GameApp extends Application {

    /**
     * True until GameMainActivity is first reported in the foreground; once cleared, nothing in
     * this class sets it back.
     */
    private boolean firstSkip = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HNCUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HNCUnionSDK.onApplicationCreate(this);
        registerActivityLifecycleCallbacks(new ForegroundCallbacks(new ForegroundCallbacks.OnAppStatusListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                // Class names are compared, so only GameMainActivity matches, and the flag changes
                // just on its first match.
                if (GameMainActivity.class.getName().equals(activity.getClass().getName()) && firstSkip) {
                    firstSkip = false;
                }
            }

            @Override
            public void onBecameBackground(Activity activity) {
            }
        }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HNCUnionSDK.onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        HNCUnionSDK.onApplicationLowMemory(this);
    }
}
