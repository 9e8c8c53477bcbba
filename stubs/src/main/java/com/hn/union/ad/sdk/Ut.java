/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.ad.sdk;

import android.util.Log;

public class Ut {
    public static void logD(String msg) {
        Log.d("Ut", msg);
    }
}
