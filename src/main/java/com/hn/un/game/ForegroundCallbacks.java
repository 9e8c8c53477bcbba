/*
 * Counts activities between onActivityStarted and onActivityStopped and tells the listener only at
 * the edges of that count. It calls foreground when the count goes from 0 to 1 and background when
 * it falls back to 0. The other lifecycle hooks are empty, so create, resume, pause and destroy
 * leave the count alone.
 */
package com.hn.un.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities and tells the listener when the app comes to the foreground
 * (0 to 1) or goes to the background (back to 0).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface OnAppStatusListener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    private final OnAppStatusListener listener;
    private int started;

    public ForegroundCallbacks(OnAppStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the first start of a run fires. When
        // one activity opens another, Android starts the new one before stopping the old, so the
        // count stays above 0 and no edge fires.
        if (started++ == 0) {
            listener.onBecameForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            listener.onBecameBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
