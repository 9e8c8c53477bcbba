/*
 * Ad placement ids kept as public static final strings, so they are inlined where used; the splash
 * activity passes SPLASH_ID to the splash manager once its delay ends.
 */
package com.hn.un.game;

public class AdConstant {
    //开屏广告位id
    public static final String SPLASH_ID = "YOUR_SPLASH_ID";
    //插屏广告位id
    public static final String INTERSTITIAL_ID = "";
    public static final String INTERSTITIAL_ID2 = "";
    public static final String INTERSTITIAL_ID3 = "";
    public static final String FEED_ID = "";
    public static final String FEED_ID2 = "";
    public static final String FEED_ID3 = "";
    public static final String BANNER_ID = "";
    public static final String REWARDVIDEO_ID = "YOUR_REWARDVIDEO_ID";
    public static final String FULLVIDEO_ID = "";
}
