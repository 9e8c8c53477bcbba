/* Stand-in for the maker's SDK (com.hn.union): an ad slot that turns ready or not; no ad network is reached. */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {
    /** Whether the ad network fills a load; a test may set it false. */
    public static boolean fill = true;

    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean visible;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String pos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                if (ready) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new HNAdError(1, "no fill for " + type));
                }
            }
        });
    }

    public void showAd(String pos) {
        // Banners and feeds are shown through setVisibility once loaded.
        if (type == HNAdType.BANNER || type == HNAdType.FEED) {
            loadAd(pos);
            return;
        }
        if (!ready) {
            listener.onAdFailed(new HNAdError(2, type + " not ready"));
            return;
        }
        ready = false;
        listener.onAdShow();
        // The viewer watches to the end and closes the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (type == HNAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        if (visible && !this.visible && ready) {
            listener.onAdShow();
        }
        this.visible = visible;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
