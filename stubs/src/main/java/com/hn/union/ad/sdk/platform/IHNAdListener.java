/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.ad.sdk.platform;

public interface IHNAdListener {
    void onAdShow();

    void onAdFailed(HNAdError error);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
