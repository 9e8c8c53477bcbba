/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.UserInfo;

public interface IHNELoginResultListener {
    void onSuccess(UserInfo userInfo);

    void onFailure(String errMsg);
}
