/* Stand-in for StartApp's StartAppAd, its interstitial (see standin.AdStandIn). */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import standin.AdStandIn;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC }

    static boolean autoInterstitial;
    static boolean splash = true;

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void enableAutoInterstitial() {
        autoInterstitial = true;
    }

    public static void disableSplash() {
        splash = false;
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        AdStandIn.load(AdStandIn.STARTAPP, new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public void showAd(Activity activity) {
        AdStandIn.showInterstitial(activity, AdStandIn.STARTAPP, null);
    }
}
