/* Stand-in for StartApp's StartAppNativeAd (see standin.AdStandIn). */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import standin.AdStandIn;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(final NativeAdPreferences preferences, final AdEventListener listener) {
        AdStandIn.load(AdStandIn.STARTAPP, new Runnable() {
            @Override
            public void run() {
                // Always gives exactly adsNumber ads; StartApp may give fewer.
                nativeAds.clear();
                for (int i = 0; i < preferences.adsNumber; i++) {
                    nativeAds.add(new NativeAdDetails(preferences.primaryImageSize, preferences.secondaryImageSize));
                }
                listener.onReceiveAd(StartAppNativeAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppNativeAd.this);
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
