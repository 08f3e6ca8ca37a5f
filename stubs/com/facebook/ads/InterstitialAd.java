/* Stand-in for Facebook Audience Network's InterstitialAd (see standin.AdStandIn). */
package com.facebook.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(AdStandIn.FACEBOOK, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, new AdError("no fill"));
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        loaded = false;
        if (listener != null) listener.onInterstitialDisplayed(this);
        AdStandIn.showInterstitial(context, AdStandIn.FACEBOOK, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
