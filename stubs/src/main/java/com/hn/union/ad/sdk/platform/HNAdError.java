/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.ad.sdk.platform;

public class HNAdError {
    private final int code;
    private final String msg;

    public HNAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + code + ", msg=" + msg + "}";
    }
}
