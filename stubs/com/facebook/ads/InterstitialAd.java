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

    /** Loads the ad. */
    public void a() {
        AdStandIn.load(AdStandIn.FACEBOOK, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.a(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, new AdError("no fill"));
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        loaded = false;
        if (listener != null) listener.e(this);
        AdStandIn.showInterstitial(context, AdStandIn.FACEBOOK, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.d(InterstitialAd.this);
            }
        });
    }
}
