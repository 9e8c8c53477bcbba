/*
 * Hosts the game's main Android screen and connects it to the HNAd ad classes and to HNCUnionSDK
 * for login, payment, analytics, subscriptions and quitting. onCreate first stores the instance in
 * a static field, then requests remote custom config, builds nine ad slots and starts login. The
 * static show and set methods reach those slots through that field, so they work only after
 * onCreate has run. Per-slot flags remember whether a banner or feed should be visible, and each
 * slot's listener reapplies that wish when the ad becomes ready, reloads after a dismissal, or
 * retries. Interstitials share one busy flag, and the two video ads throttle repeat calls with
 * static timestamps. Most lifecycle callbacks are passed on to both the union SDK and every
 * non-null slot.
 */
package com.hn.un.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends GameWebActivity with the ad and SDK wiring. The public static helpers below can be
 * called without holding a reference to the activity, because they reach the live instance through
 * mGameMainActivity.
 */
public class GameMainActivity extends GameWebActivity {
    private static final String TAG = GameMainActivity.class.getSimpleName();

    /**
     * Set in onCreate to the current instance and never cleared in this class. Every static helper
     * dereferences it, so calling one before onCreate throws a NullPointerException. After the
     * activity is recreated, the field points at the newest instance.
     */
    public static GameMainActivity mGameMainActivity;
    private boolean showInterOrFullVideo;
    /**
     * Shared by all three interstitial slots. Any slot's onAdShow sets it, and onAdFailed or
     * onAdDismissed clears it. While one interstitial is on screen, none of the three show methods
     * does anything.
     */
    private boolean isShowInter;
    /**
     * The last requested banner visibility. setBannerShow stores it and the banner listener's
     * onAdReady replays it, so a request made while the banner is still loading takes effect once
     * the banner is ready.
     */
    private boolean mBannerIsShow; //是否可显示banner标志位
    /**
     * Feed slots 2 and 3 have their own copies of this flag. Each is written by its matching
     * setFeedShow method, replayed by that slot's onAdReady and cleared by that slot's
     * onAdDismissed.
     */
    private boolean mFeedIsShow; //是否可显示feed标志位
    private boolean mFeedIsShow2; //是否可显示feed标志位
    private boolean mFeedIsShow3; //是否可显示feed标志位

    private HNAd bannerAd;
    private HNAd interstitialAd; //插屏广告
    private HNAd interstitialAd2; //插屏广告2
    private HNAd interstitialAd3; //插屏广告3
    private HNAd rewardVideoAd; //激励广告
    private HNAd fullVideoAd; //全屏视频广告
    private HNAd feedAd; //feed广告
    private HNAd feedAd2; //feed广告2
    private HNAd feedAd3; //feed广告3

    /**
     * These timestamps are static, so they survive activity recreation while the process lives.
     * Zero means no show attempt has been made yet, and in that case the 3-second check is
     * skipped.
     */
    private static long mRewardVideoTime = 0; //激励视频广告上次展示时间
    private static long mFullVideoTime = 0; //全屏视频广告上次展示时间

    /**
     * The order matters. The instance field is published first, because listeners and static
     * helpers read it. The union SDK is told about the activity before this method's other SDK
     * calls. Then the ad slots are built and login starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGameMainActivity = this;
        HNCUnionSDK.onMainActivityCreate(this);
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String customDataStr) {
                Log.i(TAG, "custom data str : " + customDataStr);
                // A null or empty response is skipped. Otherwise the body is parsed as a JSON
                // object whose optional customEvents array holds entries with eventSwitch, eventId
                // and eventValue.
                if (!TextUtils.isEmpty(customDataStr)) {
                    try {
                        JSONArray customEvents = new JSONObject(customDataStr).optJSONArray("customEvents");
                        if (customEvents != null) {
                            for (int j = 0; j < customEvents.length(); j++) {
                                JSONObject customEvent = customEvents.getJSONObject(j);
                                boolean eventSwitch = customEvent.optBoolean("eventSwitch");
                                String eventId = customEvent.optString("eventId");
                                // Only the ids AD_1 and AD_2 are recognised, and only when
                                // eventSwitch is true. optBoolean yields false for a missing
                                // switch, so such entries are passed over.
                                if ("AD_1".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            // optString returns the given fallback when eventValue
                                            // is absent: 60 for AD_1 and 5 for AD_2.
                                            String eventValue = customEvent.optString("eventValue", "60");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if ("AD_2".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = customEvent.optString("eventValue", "5");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or an array entry that is not an object, lands here.
                        // getJSONObject throws on such an entry, which abandons the remaining
                        // entries.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String errorStr) {
                Log.i(TAG, errorStr);
            }
        });

        initAd();
        login();
    }

    /**
     * Returns true with roughly successRate percent probability. A rate of 30 succeeds on the 30
     * rolls from 1 to 30. Any rate outside 1..100 returns false every time, and a rate of 100
     * returns true every time.
     */
    static boolean randomSuccessRate(int successRate) {
        if (successRate <= 0 || successRate > 100) {
            return false;
        }
        // Math.random() lies in [0,1), so this expression lies in [1,101) and the cast truncates
        // it to 1..100. For example, 0.4537 gives 46.37, which becomes 46.
        int roll = (int) (Math.random() * 100 + 1);
        Ut.logD("传入的成功概率是：" + successRate + ", 算是的结果为：" + roll);
        return successRate >= roll;
    }

    //请求自定义数据
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        // Delegates to the union SDK with the caller's activity. The result arrives later through
        // the listener's onSuccess or onFail.
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    /**
     * 初始化广告位并加载广告
     * 广告加载:banner广告不会主动加载,需要手动加载
     */
    public void initAd() {

        // Each slot is built only when its field is null, so calling initAd again keeps the
        // existing slots and listeners. Interstitial and video slots start loading right away. The
        // feed slots wait for their setFeedShow calls, and the banner for setBannerShow or
        // loadBanner.
        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener() {
                // Counts failure retries for the lifetime of this listener and is never reset.
                // After six failures, no further automatic retry is scheduled.
                private int reload;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                    if (reload < 6) {
                        reload++;
                        // Each retry waits 15 seconds on the main looper and then asks for the
                        // banner to be shown. If the banner is still not ready, that request goes
                        // through loadBanner again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBannerShow(true);
                            }
                        }, 15 * 1000);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Replays the last requested visibility. If setBannerShow(false) was called
                    // while the banner was loading, the ready banner is hidden instead of shown.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                    // A click schedules the banner to be forced visible again after 15 seconds,
                    // whatever the stored flag holds at that moment.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15 * 1000);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // The flag is cleared before the timer is scheduled. If the banner becomes
                    // ready again during the 15-second wait, onAdReady hides it until the timer
                    // sets the flag back to true.
                    mBannerIsShow = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15 * 1000);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        // Interstitial slot 1. Each callback that ends or fails a showing clears the shared busy
        // flag, and a dismissal also reloads this slot.
        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                    // Clearing the flag on failure matters: otherwise a failed showing would leave
                    // every interstitial show method returning early.
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    isShowInter = false;
                    // The slot reloads right after it is dismissed, so the next showInterstitialAd
                    // call can find it ready.
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");

                }
            }, HNAdType.INTERSTITIAL);
            // Interstitial slots start loading as soon as they are created.
            interstitialAd.loadAd("");
        }

        // Interstitial slots 2 and 3 mirror slot 1. Each reloads only itself but shares
        // isShowInter.
        if (interstitialAd2 == null) {
            interstitialAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + hnAdError.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");

                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd2.loadAd("");
        }

        if (interstitialAd3 == null) {
            interstitialAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial3 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial3 onAdFailed: " + hnAdError.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial3 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial3 onAdReward");

                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd3.loadAd("");
        }

        // The reward slot loads and shows with a fixed id string. Every other slot uses an empty
        // one.
        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                // Set by onAdReward and consumed on dismissal. It carries whether the reward was
                // earned across the gap between the reward callback and the close.
                private boolean isReward;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // The next reward video is requested before the result is reported, with the
                    // same id string that loadRewardVideoAd and showRewardVideoAd use.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000003113");
                    }
                    // onRewarded receives true only if onAdReward fired during this showing.
                    // Resetting the flag afterwards keeps one reward from carrying into the next
                    // showing.
                    onRewarded(isReward);
                    isReward = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    isReward = true;

                }
            }, HNAdType.REWARDVIDEO);
            // This goes through the static helper, which reads mGameMainActivity. That works here
            // only because onCreate set the field before calling initAd.
            loadRewardVideoAd();
        }

        // The full-screen slot reloads itself on dismissal. It is preloaded below and shown by
        // showFullVideoAd, which the back-key path calls.
        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "fullVideo onAdReward");

                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd.loadAd("");
        }

        // Feed slots are created without loading. The first setFeedShow(true) or loadFeedAd call
        // requests an ad.
        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Replays the stored wish for this slot, the same way the banner listener
                    // does.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // Clearing the flag means a later onAdReady hides this feed until
                    // setFeedShow(true) is called again.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");

                }
            }, HNAdType.FEED);
        }

        // feedAd2 and feedAd3 repeat this pattern, each with its own flag and setter method.
        if (feedAd2 == null) {
            feedAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed2 onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                    mFeedIsShow2 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");

                }
            }, HNAdType.FEED);
        }

        if (feedAd3 == null) {
            feedAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed3 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed3 onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed3 onAdReady");
                    setFeedShow3(mFeedIsShow3);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed3 onAdDismissed");
                    mFeedIsShow3 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed3 onAdReward");

                }
            }, HNAdType.FEED);
        }
    }

    /**
     * super handles the state first. Then a state equal to the home-screen label, arriving with
     * isMainPage false, shows interstitial slot 3. That call does nothing while another
     * interstitial is up.
     */
    @Override
    public void onHandleInGame(String gameState, boolean isMainPage) {
        super.onHandleInGame(gameState, isMainPage);

        if ("首页界面".equals(gameState)) {
            if (!isMainPage) {
                //返回首页展示插屏广告
                showInterstitialAd3();
            }
        }
    }

    /**
     * 显示feed广告
     */
    public static void loadFeedAd() {
        // Calls showAd, not loadAd, on feed slot 1. setFeedShow relies on this method when the
        // slot is not ready yet. The other two feed loaders do the same for their own slots.
        Log.i(TAG, "加载feed广告---->");
        HNAd hnFeedAd = mGameMainActivity.feedAd;
        if (hnFeedAd != null) {
            hnFeedAd.showAd("");
        }
    }

    /**
     * 显示feed广告2
     */
    public static void loadFeedAd2() {
        Log.i(TAG, "加载feed广告2---->");
        HNAd hnFeedAd = mGameMainActivity.feedAd2;
        if (hnFeedAd != null) {
            hnFeedAd.showAd("");
        }
    }

    /**
     * 显示feed广告3
     */
    public static void loadFeedAd3() {
        Log.i(TAG, "加载feed广告3---->");
        HNAd hnFeedAd = mGameMainActivity.feedAd3;
        if (hnFeedAd != null) {
            hnFeedAd.showAd("");
        }
    }

    /**
     * 设置显示或隐藏feed广告
     *
     * @param isShow isShow为true则显示对应广告位
     */
    public static void setFeedShow(boolean isShow) {
        // The wish is stored before the null and readiness checks, so onAdReady can apply it later
        // even while the slot is still loading.
        mGameMainActivity.mFeedIsShow = isShow;
        //这里的隐藏或显示广告需要调用 HNAd 中的方法
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            if (isShow) {
                // A ready slot is simply made visible. Otherwise loadFeedAd requests the ad, and
                // when it arrives the listener's onAdReady calls setFeedShow again with the stored
                // true, which then takes this branch.
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                // Hiding never requests an ad.
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    /**
     * 设置显示或隐藏feed广告2
     *
     * @param isShow isShow为true则显示对应广告位
     */
    public static void setFeedShow2(boolean isShow) {
        // setFeedShow2 and setFeedShow3 follow the same steps for slots 2 and 3.
        mGameMainActivity.mFeedIsShow2 = isShow;
        //这里的隐藏或显示广告需要调用 HNAd 中的方法
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed广告2Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }

    /**
     * 设置显示或隐藏feed广告3
     *
     * @param isShow isShow为true则显示对应广告位
     */
    public static void setFeedShow3(boolean isShow) {
        mGameMainActivity.mFeedIsShow3 = isShow;
        //这里的隐藏或显示广告需要调用 HNAd 中的方法
        if (mGameMainActivity.feedAd3 != null) {
            Log.i(TAG, "设置feed广告3Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd3.isReady()) {
                    mGameMainActivity.feedAd3.setVisibility(true);
                } else {
                    loadFeedAd3();
                }
            } else {
                mGameMainActivity.feedAd3.setVisibility(false);
            }
        }
    }

    /**
     * 加载全屏视频广告
     */
    public static void loadFullVideoAd() {
        // An explicit reload entry point. It bypasses the 3-second throttle that showFullVideoAd
        // applies.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("");
        }
    }

    /**
     * 展示全屏视频广告,未就绪时重新加载,3秒内重复调用被忽略
     */
    public static void showFullVideoAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Worked example: a first call at t=10000 ms passes because the timestamp is 0. A call at
        // 12500 ms comes 2500 ms later and is ignored. A call at 13001 ms comes 3001 ms later and
        // proceeds. Exactly 3000 ms still counts as too soon.
        boolean isTooSoon = (0 != mFullVideoTime) && currentTimeMillis - mFullVideoTime <= 3 * 1000;
        if (!isTooSoon) {
            // The timestamp is updated before readiness is checked, so a call that only triggers a
            // reload still opens a new 3-second window.
            mFullVideoTime = currentTimeMillis;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    mGameMainActivity.fullVideoAd.loadAd("");
                }
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000003113");
        }
    }

    /**
     * 展示激励视频广告,未就绪时重新加载,3秒内重复调用被忽略
     */
    public static boolean showRewardVideoAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same throttle as the full video uses, but with its own timestamp, so one ad type
        // never blocks the other.
        boolean isTooSoon = (0 != mRewardVideoTime) && currentTimeMillis - mRewardVideoTime <= 3 * 1000;
        if (!isTooSoon) {
            mRewardVideoTime = currentTimeMillis;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("1000003113");
                    // Returns true only when showAd was actually called. The reward outcome still
                    // arrives later through the listener's call to onRewarded.
                    return true;
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("1000003113");

                    // When no ad is ready, a reload is requested and the caller is told at once
                    // through onRewarded(false), then a short toast is shown.
                    mGameMainActivity.onRewarded(false);

                    // The toast is posted to the main looper, so it is created on the UI thread
                    // even when this method runs on another thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mGameMainActivity, "暂无广告，请稍等。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        // Also reached when the call is throttled or the slot is null. In those cases onRewarded
        // is not called at all.
        return false;
    }

    /**
     * 展示加载好了的插屏广告
     */
    public static void showInterstitialAd() {
        // Returns early while any interstitial is showing. Otherwise a ready ad is shown, while an
        // unready one is only requested, so the caller must call again later to display it.
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("");
            }
        }
    }

    /**
     * 展示加载好了的插屏广告2
     */
    public static void showInterstitialAd2() {
        // Same flow for slot 2, gated by the shared busy flag.
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏2---->");
                mGameMainActivity.interstitialAd2.showAd("");
            } else {
                Log.i(TAG, "加载插屏2---->");
                mGameMainActivity.interstitialAd2.loadAd("");
            }
        }
    }

    /**
     * 展示加载好了的插屏广告3
     */
    public static void showInterstitialAd3() {
        // Same flow for slot 3. onHandleInGame also calls this one.
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏3---->");
                mGameMainActivity.interstitialAd3.showAd("");
            } else {
                Log.i(TAG, "加载插屏3---->");
                mGameMainActivity.interstitialAd3.loadAd("");
            }
        }
    }

    /**
     * 显示banner广告
     */
    public static void loadBanner() {
        // Calls showAd on the banner slot. setBannerShow and the listener's delayed retries use it
        // when the banner is not ready.
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("");
        }
    }

    /**
     * 设置显示或隐藏banner广告
     *
     * @param isShow isShow为true则显示对应广告位
     */
    public static void setBannerShow(boolean isShow) {
        // Stores the wish first so the banner listener's onAdReady can replay it. When the wish is
        // true and the banner is ready, it is made visible. Otherwise loadBanner is called, and
        // onAdReady later completes the show.
        mGameMainActivity.mBannerIsShow = isShow;
        //这里的隐藏或显示banner广告需要调用 HNAd 中的方法
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }


    //支付
    public static void pay() {
        //支付
        PayInfo payInfo = new PayInfo();
        // Each call gets a fresh order id from getOrderIdByTime. Outcomes are only logged, and a
        // cancellation does nothing.
        payInfo.setCpOrderId(getOrderIdByTime());
        //该paycode为test1
        payInfo.setPayCode("test1");
        //发起支付
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentInfo) {
                Log.i(TAG, "pay onSuccess " + paymentInfo.toString());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }
        });
    }

    //生成订单
    public static String getOrderIdByTime() {
        // Builds a 22-character id: the 17 characters of the date pattern followed by a 5-digit
        // random suffix. For example, a random value of 42 becomes the suffix 00042.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // nextInt() spans the whole int range, so the remainder lies in -99999..99999. Even
        // Integer.MIN_VALUE gives -83648, which negates to 83648 without overflow.
        int nextInt = new SecureRandom().nextInt() % 100000;
        if (nextInt < 0) {
            nextInt = -nextInt;
        }
        // %05d zero-pads the suffix to five digits, so its width is fixed and the id length stays
        // constant.
        return String.format("%s%05d", simpleDateFormat.format(new Date()), nextInt);
    }

    //检查漏单
    public static void checkMissingOrders() {
        // Delegates to the union SDK with the main activity. Each result or error reaching this
        // listener is only logged.
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    //登录
    public static void login() {
        // Started from onCreate. On success the user info is logged, and the id and name are each
        // read only when the user id is non-empty. A failure is logged.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Delegates directly, with the main activity as the context.
     */
    public static void jumpSpecialArea() {
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * 上报用户的游戏信息，如大区/小区/角色/等级/chapter/战力/点位
     */
    public static void reportUserGameInfoData() {
        // Builds a fixed set of eight keys, all with empty-string values, and passes them to the
        // SDK in one call.
        Map<String, String> gameInfoMap = new HashMap<>();

        gameInfoMap.put("roleId", ""); //角色ID
        gameInfoMap.put("roleName", ""); //角色名
        gameInfoMap.put("roleLevel", ""); //角色等级
        gameInfoMap.put("areaId", "");//大区ID
        gameInfoMap.put("areaName", ""); //大区名
        gameInfoMap.put("chapter", ""); //游戏的chapter
        gameInfoMap.put("combatValue", ""); //角色战力
        gameInfoMap.put("pointValue", ""); //角色点位
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, gameInfoMap);

    }

    /**
     * 上报事件id
     *
     * @param eventId 事件id
     */
    public static void onEvent(String eventId) {
        // Forwards the event id unchanged, with the main activity as the context.
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * 上报事件id,同时添加key-value
     *
     * @param eventId 事件id
     */
    public static void onEventObject(String eventId) {
        Map<String, String> eventValueMap = new HashMap<>();
        // Every call attaches the same single pair, ss=1, whatever eventId is.
        eventValueMap.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, eventValueMap);
    }


    /**
     * 上报事件id,同时添加数值
     *
     * @param eventId 事件id
     */
    public static void onEventValue(String eventId, int value) {
        Map<String, String> eventValueMap = new HashMap<>();
        // An empty map is sent alongside the number, so only eventId and value carry data.
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, eventValueMap, value);
    }

    //查询包月订阅状态
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                // A null list is skipped. For each entry, the pay code, validity, purchase time
                // and expiry are read in turn.
                if (list != null) {
                    String payCode, purchaseTime, expirationDate;
                    boolean subsValid;
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        payCode = epSubscriptionInfo.getPayCode();
                        subsValid = epSubscriptionInfo.isSubsValid();
                        purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    //查询包月订阅记录
    public static void querySubscriptionRecords() {

        // Handled like querySubscriptionStatus, except the validity flag is not read. Failures are
        // logged.
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    String payCode, purchaseTime, expirationDate;
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        payCode = epSubscriptionInfo.getPayCode();
                        purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * Intercepts back only on key-down. It attempts the full video, starts the SDK quit flow and
     * returns true, so the default back handling never sees that press. Other keys, and the back
     * key-up, go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //调起退出接口之前先去展示全屏视频广告
            showFullVideoAd();
            Log.i(TAG, "调用退出接口---->");
            // quit is called as soon as showFullVideoAd returns, with no wait on the full video
            // listener.
            HNCUnionSDK.quit(GameMainActivity.this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    GameMainActivity.this.finish();
                    // After finish, the process is killed and System.exit is called, so onDestroy
                    // and its forwarding may not run on this path.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                // Cancelling leaves the activity running with no further action.
                @Override
                public void onCancel() {
                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The forwarders share one order: super first, then the union SDK, then every non-null ad slot
     * in a fixed sequence. A new slot must be added to each forwarder.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
        if (feedAd3 != null) {
            feedAd3.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onRestart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
        if (feedAd3 != null) {
            feedAd3.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onResume();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
        if (feedAd3 != null) {
            feedAd3.onResume();
        }
    }

    /**
     * Slots pause after super.onPause and the union SDK have handled the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onPause();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
        if (feedAd3 != null) {
            feedAd3.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStop();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStop();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }

        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
        if (feedAd3 != null) {
            feedAd3.onStop();
        }
    }

    /**
     * Unlike the other forwarders, super.onDestroy runs last, after the SDK and every slot have
     * been told.
     */
    @Override
    protected void onDestroy() {
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        if (feedAd3 != null) {
            feedAd3.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The union SDK and every slot receive the same Intent object.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onNewIntent(intent);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
        if (feedAd3 != null) {
            feedAd3.onNewIntent(intent);
        }
    }

    /**
     * Only the ad slots receive the state bundle. The union SDK is not called here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onSaveInstanceState(outState);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
        if (feedAd3 != null) {
            feedAd3.onSaveInstanceState(outState);
        }
    }

    /**
     * Configuration changes reach the SDK and every slot after super has applied them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onConfigurationChanged(newConfig);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
        if (feedAd3 != null) {
            feedAd3.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Activity results and permission results go only to the union SDK, never to the ad slots.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Reads an application-level meta-data entry from the manifest and returns it as a string.
     * Non-string values are converted with String.valueOf.
     */
    public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
        String value = "";
        try {
            // A null context or an empty key returns the empty string, not defaultValue.
            if (context == null || TextUtils.isEmpty(key)) {
                return value;
            }
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object object = null;
            if (ai.metaData != null) {
                object = ai.metaData.get(key);
            }
            // Worked cases: a key mapped to the Integer 7 gives "7", and one mapped to "abc" gives
            // "abc". A key mapped to "", an absent key or a missing metaData bundle gives
            // defaultValue.
            return null != object && (!(object instanceof String) || !((String) object).isEmpty()) ? String.valueOf(object) : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, for example a NameNotFoundException. It returns the
        // empty string rather than defaultValue.
        return value;
    }


}
