/*
 * Robolectric tests that drive the main screen the way the page would, by calling the GameBridge
 * object registered on its WebView. Each test starts through the launcher splash with start() and
 * moves the main looper's fake clock with idle() so posted callbacks and delays run. It then
 * matches lines logged under the GameMainActivity and HNCUnionSDK tags. Static switches on HNAd
 * and HNCUnionSDK choose whether ads fill, whether login and payment succeed, and what custom data
 * and subscriptions come back. reset() restores them after each test, together with two private
 * static timestamps.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen and the game's calls on its bridge, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity main;
    private WebView webView;
    private GameWebActivity.GameBridge bridge;

    /** Launcher splash, its 3 s, then the activity that the splash opened. */
    private void start() {
        // Three seconds of fake time let the splash start its next activity. That intent is then
        // used to build the main activity, so it starts as it would after the launcher.
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        idle(Duration.ofSeconds(3));
        controller = Robolectric.buildActivity(GameMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        // The activity's content frame is expected to hold the WebView as its first child.
        webView = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // This returns the object registered under "GameBridge", so the tests call the same bridge
        // the page would. They call it on the test thread, not on a WebView thread.
        bridge = (GameWebActivity.GameBridge) shadowOf(webView).getJavascriptInterface("GameBridge");
    }

    private static void idle(Duration duration) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // span. Duration.ZERO runs only the tasks already due, such as those posted without a
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * This is package-private so GameStartTest can reuse it. Messages come back in logging order,
     * and within one test they pile up across calls, so a second start() in the same test still
     * sees the first one's lines.
     */
    static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private static List<String> game() {
        return logs("GameMainActivity");
    }

    private static List<String> sdk() {
        return logs("HNCUnionSDK");
    }

    private static int count(String prefix) {
        int n = 0;
        for (String msg : game()) {
            // This is a prefix match, so a longer line that begins with the same words is counted
            // too.
            if (msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @After
    public void reset() throws Exception {
        HNAd.fill = true;
        HNCUnionSDK.customData = null;
        HNCUnionSDK.userInfo = null;
        HNCUnionSDK.paid = false;
        HNCUnionSDK.subscriptions.clear();
        // Both are private static longs of GameMainActivity, reached by reflection. They are
        // zeroed so that a show time left by an earlier test cannot refuse the first full-video or
        // reward-video call of the next one.
        for (String name : new String[]{"mFullVideoTime", "mRewardVideoTime"}) {
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    @Test
    public void mainScreenShowsGamePageAndPreloads() {
        // The custom data is a JSON object with a customEvents array. Here the test checks that
        // the raw string is logged, that all five slots report onAdReady, and that the start-up
        // login fails because no user is set.
        HNCUnionSDK.customData = "{\"customEvents\":[{\"eventId\":\"AD_1\",\"eventSwitch\":true}]}";
        start();
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(sdk().contains("onMainActivityCreate"));
        assertTrue(game().contains("custom data str : " + HNCUnionSDK.customData));
        for (String slot : new String[]{"interstitial", "interstitial2", "interstitial3", "rewardVideo", "fullVideo"}) {
            assertTrue(slot, game().contains(slot + " onAdReady"));
        }
        assertTrue(sdk().contains("login"));
        // HNCUnionSDK.userInfo is null, so login answers onFailure("not signed in") and the main
        // activity is expected to log that message.
        assertTrue(game().contains("login onFailure errMsg=not signed in"));
    }

    @Test
    public void badCustomDataIsSkipped() {
        // One case is malformed JSON and the other is valid JSON without customEvents. Neither may
        // stop start-up, and reaching the login is what the test checks.
        for (String data : new String[]{"{not json", "{\"other\":1}"}) {
            HNCUnionSDK.customData = data;
            start();
            assertTrue(data, sdk().contains("login"));
        }
    }

    @Test
    public void bannerShowsOnceLoaded() {
        start();
        // The banner load is posted to the looper, so nothing is shown straight after the call.
        // The idle with Duration.ZERO runs the load, and the now-ready banner shows.
        bridge.setBannerShow(true);
        assertFalse(game().contains("banner onAdShow"));
        idle(Duration.ZERO);
        assertTrue(game().contains("banner onAdShow"));
    }

    @Test
    public void bannerHiddenWhileLoadingStaysHidden() {
        start();
        bridge.setBannerShow(true);
        // Hiding the banner before its load completes must win: the ad still becomes ready, but no
        // onAdShow follows.
        bridge.setBannerShow(false);
        idle(Duration.ZERO);
        assertTrue(game().contains("banner onAdReady"));
        assertFalse(game().contains("banner onAdShow"));
    }

    @Test
    public void bannerRetriesAtMostSixTimes() {
        // With no fill every load fails. After 14 s only the first failure is logged, so any retry
        // waits longer than that. After five more minutes there are 7 failures, the first load
        // plus six retries.
        HNAd.fill = false;
        start();
        bridge.setBannerShow(true);
        idle(Duration.ofSeconds(14));
        assertEquals(1, count("banner onAdFailed"));
        idle(Duration.ofMinutes(5));
        assertEquals(7, count("banner onAdFailed"));
    }

    @Test
    public void feedsShowPerSlot() {
        start();
        bridge.setFeedShow(true);
        bridge.setFeedShow2(true);
        bridge.setFeedShow3(true);
        idle(Duration.ZERO);
        assertTrue(game().contains("feed onAdShow"));
        assertTrue(game().contains("feed2 onAdShow"));
        assertTrue(game().contains("feed3 onAdShow"));
    }

    @Test
    public void interstitialsShowOneAtATimeAndReload() {
        start();
        bridge.showInterstitialAd();
        bridge.showInterstitialAd2();
        // The first interstitial shows synchronously. interstitial2, asked for while the first is
        // still open, is expected not to show.
        assertTrue(game().contains("interstitial onAdShow"));
        assertFalse(game().contains("interstitial2 onAdShow"));
        // The idle runs the posted dismiss. A second "interstitial onAdReady" then shows that the
        // first slot was loaded again after closing.
        idle(Duration.ZERO);
        assertTrue(game().contains("interstitial onAdDismissed"));
        assertEquals(2, count("interstitial onAdReady"));
        bridge.showInterstitialAd2();
        // This idle lets interstitial2 be dismissed before interstitial3 is asked for, so both are
        // expected to show.
        idle(Duration.ZERO);
        bridge.showInterstitialAd3();
        assertTrue(game().contains("interstitial2 onAdShow"));
        assertTrue(game().contains("interstitial3 onAdShow"));
    }

    @Test
    public void interstitialNotReadyLoads() {
        HNAd.fill = false;
        start();
        bridge.showInterstitialAd();
        // With no fill the slot is never ready, so the call is expected to log its load line and
        // not show anything; the Chinese text is matched exactly.
        assertTrue(game().contains("加载插屏---->"));
        assertFalse(game().contains("interstitial onAdShow"));
    }

    @Test
    public void fullVideoGateDropsCallsWithinThreeSeconds() {
        start();
        bridge.showFullVideoAd();
        idle(Duration.ofSeconds(1));
        // A second call 1 s after the first is dropped. A call at 4 s goes through, so the gate
        // lies between 1 and 4 s.
        bridge.showFullVideoAd();
        assertEquals(1, count("展示全屏视频广告"));
        idle(Duration.ofSeconds(3));
        bridge.showFullVideoAd();
        assertEquals(2, count("展示全屏视频广告"));
    }

    @Test
    public void rewardVideoRewardsThePageOnDismiss() {
        start();
        assertTrue(bridge.showRewardVideoAd());
        // The idle runs the posted reward and dismiss, after which the page is expected to have
        // received onRewarded(true).
        idle(Duration.ZERO);
        assertEquals("onRewarded(true)", shadowOf(webView).getLastEvaluatedJavascript());
        // A call straight after is refused with false. One made 4 s later is expected to return
        // true again.
        assertFalse(bridge.showRewardVideoAd());
        idle(Duration.ofSeconds(4));
        assertTrue(bridge.showRewardVideoAd());
    }

    @Test
    public void rewardVideoNotReadyTellsThePage() {
        HNAd.fill = false;
        start();
        // With no fill the call returns false at once. The page gets onRewarded(false) on the next
        // looper turn, and a toast appears whose text is matched exactly.
        assertFalse(bridge.showRewardVideoAd());
        idle(Duration.ZERO);
        assertEquals("onRewarded(false)", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals("暂无广告，请稍等。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backToHomePageShowsInterstitial3() {
        start();
        // With isMainPage true the home-page state shows nothing, and only the same state with
        // isMainPage false is expected to show interstitial3. The GameWebActivity log line
        // confirms that the bridge goes through onHandleInGame.
        bridge.handleInGame("首页界面", true);
        assertFalse(game().contains("interstitial3 onAdShow"));
        bridge.handleInGame("首页界面", false);
        assertTrue(logs("GameWebActivity").contains("onHandleInGame: 首页界面, isMainPage=false"));
        assertTrue(game().contains("interstitial3 onAdShow"));
    }

    @Test
    public void payIsUnpaidUntilBillingTakesIt() {
        String orderId = GameMainActivity.getOrderIdByTime();
        // The order id is expected to be exactly 22 digits, and the same form appears as the order
        // id in the SDK's pay line, with pay code test1.
        assertTrue(orderId, orderId.matches("[0-9]{22}"));
        start();
        bridge.pay();
        // The last SDK line is read straight after the call, so pay must reach the SDK
        // synchronously.
        String payLine = sdk().get(sdk().size() - 1);
        assertTrue(payLine, payLine.matches("pay [0-9]{22} test1"));
        assertTrue(game().get(game().size() - 1).startsWith("pay onFailure errMsg="));
        // With paid set, the same call ends in onSuccess, so the result shown depends only on
        // billing's answer.
        HNCUnionSDK.paid = true;
        bridge.pay();
        assertTrue(game().get(game().size() - 1).startsWith("pay onSuccess "));
    }

    @Test
    public void missingOrdersAnswerIsLogged() {
        start();
        bridge.checkMissingOrders();
        assertTrue(game().contains("checkMissingOrders onFailure errMsg=no missing orders"));
    }

    @Test
    public void loginLogsTheUser() {
        HNCUnionSDK.userInfo = new UserInfo("u1", "Tom");
        start();
        bridge.login();
        // The login during start-up and this explicit one both succeed, which gives 2. The
        // UserInfo's toString text is expected in the log.
        assertEquals(2, count("login onSuccess"));
        assertTrue(game().contains(HNCUnionSDK.userInfo.toString()));
    }

    @Test
    public void specialAreaAndAnalyticsReachTheSdk() {
        start();
        bridge.jumpSpecialArea();
        bridge.reportUserGameInfoData();
        bridge.onEvent("level_up");
        bridge.onEventObject("shop");
        bridge.onEventValue("coins", 5);
        assertTrue(sdk().contains("jumpSpecialArea"));
        // The report is the fourth line from the end because the three event calls after it each
        // log one line. Map.toString then pins the exact maps sent: {ss=1} for onEventObject and
        // an empty map for onEventValue.
        assertTrue(sdk().get(sdk().size() - 4).startsWith("reportUserGameInfoData {"));
        assertTrue(sdk().contains("onEvent level_up"));
        assertTrue(sdk().contains("onEventObject shop {ss=1}"));
        assertTrue(sdk().contains("onEventValue coins {} 5"));
    }

    @Test
    public void subscriptionsAreRead() {
        // One stored subscription makes both queries log a list size of 1.
        HNCUnionSDK.subscriptions.add(new EPSubscriptionInfo("vip", true, "20261201", "20270101"));
        start();
        bridge.querySubscriptionStatus();
        bridge.querySubscriptionRecords();
        assertTrue(sdk().contains("querySubscriptionStatus 1"));
        assertTrue(sdk().contains("querySubscriptionRecords 1"));
    }

    @Test
    public void backKeyShowsFullVideoThenQuitDialog() {
        start();
        // The back key is consumed, returning true. It is expected to show the full-screen video
        // and then the quit dialog, and Cancel closes the dialog without finishing the activity.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game().contains("展示全屏视频广告..."));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        start();
        // The controller runs a second stop and restart cycle. The result, permission and
        // configuration callbacks are called directly, and each hook is expected to reach
        // HNCUnionSDK, which logs its name.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        main.onConfigurationChanged(new Configuration());
        main.onActivityResult(1, 0, null);
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        for (String hook : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult", "onDestroy"}) {
            assertTrue(hook, sdk().contains(hook));
        }
    }
}
