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
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    /**
     * Only recorded; no interstitial ever shows on its own here, as in StartApp's automatic mode.
     */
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
                loaded = true;
                listener.onReceiveAd(StartAppAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    /** Shows the ad if the last load received one; like the SDK, shows nothing otherwise. */
    public void showAd(Activity activity) {
        if (!loaded) return;
        loaded = false;
        AdStandIn.showInterstitial(activity, AdStandIn.STARTAPP, null);
    }
}
