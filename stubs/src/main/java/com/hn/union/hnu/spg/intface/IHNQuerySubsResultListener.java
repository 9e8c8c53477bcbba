/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IHNQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> list);

    void onFailure(String errMsg);
}
