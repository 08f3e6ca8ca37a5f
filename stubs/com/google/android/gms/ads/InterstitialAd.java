/* Stand-in for AdMob's InterstitialAd (see standin.AdStandIn). */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load(AdStandIn.ADMOB, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // 3 is AdMob's no-fill code.
                if (listener != null) listener.onAdFailedToLoad(3);
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        // Shows even with nothing loaded; AdMob's show does nothing then.
        loaded = false;
        if (listener != null) listener.onAdOpened();
        AdStandIn.showInterstitial(context, AdStandIn.ADMOB, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
