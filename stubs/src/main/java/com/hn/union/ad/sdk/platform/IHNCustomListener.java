/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String customDataStr);

    void onFail(String errorStr);
}
