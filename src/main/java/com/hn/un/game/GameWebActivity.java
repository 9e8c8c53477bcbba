/*
 * Shows the game's bundled HTML page in a WebView that fills the activity, and registers a bridge
 * object so the page's JavaScript can call into the app. Every bridge method except handleInGame
 * forwards to the GameMainActivity static method of the same name. handleInGame goes to this
 * activity's onHandleInGame instead. Results go back to the page through onRewarded, which runs a
 * global onRewarded function there, so onCreate must have set mWebView before onRewarded is
 * called.
 */
package com.hn.un.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Hosts the game page in a WebView. The page makes the game's calls through the "GameBridge"
 * JavaScript interface and gets the reward result back as onRewarded(true/false).
 */
public class GameWebActivity extends Activity {
    /**
     * The tests read this activity's lines under the tag "GameWebActivity", which is fixed by this
     * class literal and not by the runtime subclass.
     */
    private static final String TAG = GameWebActivity.class.getSimpleName();

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // The page can reach the bridge only with JavaScript on. The interface is registered
        // before loadUrl because WebView exposes added interfaces only to pages loaded after the
        // call.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new GameBridge(), "GameBridge");
        setContentView(mWebView);
        mWebView.loadUrl("file:///android_asset/index.html");
    }

    public void onHandleInGame(String gameState, boolean isMainPage) {
        Log.i(TAG, "onHandleInGame: " + gameState + ", isMainPage=" + isMainPage);
    }

    // May be called from the bridge's thread, so the page is reached on the WebView's.
    public void onRewarded(final boolean isReward) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The boolean is concatenated as the JavaScript literal true or false, giving for
                // example onRewarded(false). The null callback discards whatever the script
                // returns.
                mWebView.evaluateJavascript("onRewarded(" + isReward + ")", null);
            }
        });
    }

    /** The calls that the game page makes. */
    public class GameBridge {
        @JavascriptInterface
        public void handleInGame(String gameState, boolean isMainPage) {
            onHandleInGame(gameState, isMainPage);
        }

        @JavascriptInterface
        public void showInterstitialAd() {
            GameMainActivity.showInterstitialAd();
        }

        @JavascriptInterface
        public void showInterstitialAd2() {
            GameMainActivity.showInterstitialAd2();
        }

        @JavascriptInterface
        public void showInterstitialAd3() {
            GameMainActivity.showInterstitialAd3();
        }

        @JavascriptInterface
        public void showFullVideoAd() {
            GameMainActivity.showFullVideoAd();
        }

        @JavascriptInterface
        public boolean showRewardVideoAd() {
            return GameMainActivity.showRewardVideoAd();
        }

        @JavascriptInterface
        public void setBannerShow(boolean isShow) {
            GameMainActivity.setBannerShow(isShow);
        }

        @JavascriptInterface
        public void setFeedShow(boolean isShow) {
            GameMainActivity.setFeedShow(isShow);
        }

        @JavascriptInterface
        public void setFeedShow2(boolean isShow) {
            GameMainActivity.setFeedShow2(isShow);
        }

        @JavascriptInterface
        public void setFeedShow3(boolean isShow) {
            GameMainActivity.setFeedShow3(isShow);
        }

        @JavascriptInterface
        public void pay() {
            GameMainActivity.pay();
        }

        @JavascriptInterface
        public void checkMissingOrders() {
            GameMainActivity.checkMissingOrders();
        }

        @JavascriptInterface
        public void login() {
            GameMainActivity.login();
        }

        @JavascriptInterface
        public void jumpSpecialArea() {
            GameMainActivity.jumpSpecialArea();
        }

        @JavascriptInterface
        public void reportUserGameInfoData() {
            GameMainActivity.reportUserGameInfoData();
        }

        @JavascriptInterface
        public void onEvent(String eventId) {
            GameMainActivity.onEvent(eventId);
        }

        @JavascriptInterface
        public void onEventObject(String eventId) {
            GameMainActivity.onEventObject(eventId);
        }

        @JavascriptInterface
        public void onEventValue(String eventId, int value) {
            GameMainActivity.onEventValue(eventId, value);
        }

        @JavascriptInterface
        public void querySubscriptionStatus() {
            GameMainActivity.querySubscriptionStatus();
        }

        @JavascriptInterface
        public void querySubscriptionRecords() {
            GameMainActivity.querySubscriptionRecords();
        }
    }
}
