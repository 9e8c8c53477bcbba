/*
 * Stand-in for the maker's SDK (com.hn.union): no ad, billing, sign-in or analytics service is
 * reached. Hooks and reports are logged; billing answers unpaid; the answers below are null or
 * empty until a test sets them.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";

    /** The custom data JSON the service sends; null fails the request. */
    public static String customData;
    /** The signed-in user; null fails the login. */
    public static UserInfo userInfo;
    /** Whether billing takes the payment; only a test sets it. */
    public static boolean paid;
    /** The user's subscriptions; none while unpaid. */
    public static List<EPSubscriptionInfo> subscriptions = new ArrayList<>();

    public static void attachBaseContext(Application application) {
        Log.i(TAG, "attachBaseContext");
    }

    public static void onApplicationCreate(Application application) {
        Log.i(TAG, "onApplicationCreate");
    }

    public static void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        Log.i(TAG, "onApplicationConfigurationChanged");
    }

    public static void onApplicationTerminate(Application application) {
        Log.i(TAG, "onApplicationTerminate");
    }

    public static void onApplicationLowMemory(Application application) {
        Log.i(TAG, "onApplicationLowMemory");
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        Log.i(TAG, "requestCustomData");
        if (customData == null) {
            listener.onFail("no custom data");
        } else {
            listener.onSuccess(customData);
        }
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        Log.i(TAG, "login");
        if (userInfo == null) {
            listener.onFailure("not signed in");
        } else {
            listener.onSuccess(userInfo);
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        Log.i(TAG, "pay " + payInfo.getCpOrderId() + " " + payInfo.getPayCode());
        if (paid) {
            listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
        } else {
            listener.onFailure("order " + payInfo.getCpOrderId() + " unpaid");
        }
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus " + subscriptions.size());
        listener.onSuccess(subscriptions);
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords " + subscriptions.size());
        listener.onSuccess(subscriptions);
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> gameInfoMap) {
        Log.i(TAG, "reportUserGameInfoData " + gameInfoMap);
    }

    public static void onEvent(Activity activity, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> eventValueMap) {
        Log.i(TAG, "onEventObject " + eventId + " " + eventValueMap);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> eventValueMap, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + eventValueMap + " " + value);
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        Log.i(TAG, "quit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
