/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo paymentInfo);

    void onFailure(String errMsg);
}
