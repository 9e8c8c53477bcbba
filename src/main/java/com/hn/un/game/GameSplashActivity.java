/*
 * Launch screen that shows a logo layout and registers a splash listener that only logs each ad
 * event. It names GameMainActivity as the activity to enter after the splash, then waits three
 * seconds on the main thread before asking the splash manager to show the ad for SPLASH_ID. The
 * pending show is dropped in onDestroy, so it cannot run after the activity is gone.
 */
package com.hn.un.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class GameSplashActivity extends HNSplashActivity {
    private static final String TAG = GameSplashActivity.class.getSimpleName();
    /**
     * Bound to the main looper, so the delayed show runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_health_logo);
        // 创建开屏广告
        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });
        // 设置开屏消失后业务层入口activity的类名
        HNSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());

        // 停留3秒显示开屏广告
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // 离开时取消未到时的开屏请求
        mHandler.removeCallbacksAndMessages(null);
        // The handler is emptied before teardown, and the null token removes every queued callback
        // and message, here only the delayed show.
        super.onDestroy();
    }

    private void showSplash() {
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }
}
