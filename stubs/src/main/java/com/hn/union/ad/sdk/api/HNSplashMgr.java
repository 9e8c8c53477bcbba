/* Stand-in for the maker's SDK (com.hn.union): a splash "ad" that shows and closes at once, or fails, then opens the entry activity. */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNSplashMgr {
    private static final HNSplashMgr INSTANCE = new HNSplashMgr();

    Activity splashActivity;
    private IHNAdListener listener;
    private String entryClsNm;

    public static HNSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IHNAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String id) {
        if (TextUtils.isEmpty(id) || !HNAd.fill) {
            listener.onAdFailed(new HNAdError(1, "no splash ad for id '" + id + "'"));
            enter();
            return;
        }
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
                enter();
            }
        });
    }

    private void enter() {
        Intent intent = new Intent();
        intent.setClassName(splashActivity, entryClsNm);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
