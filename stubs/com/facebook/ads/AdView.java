/* Stand-in for Facebook Audience Network's AdView (see standin.AdStandIn). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The placement id is stored but never sent anywhere.
     */
    public void loadAd() {
        AdStandIn.load(AdStandIn.FACEBOOK, new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(AdStandIn.box(getContext(), AdStandIn.FACEBOOK, adSize.format));
                if (listener != null) listener.onAdLoaded(AdView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Gives only a message; Audience Network's errors also carry a code.
                if (listener != null) listener.onError(AdView.this, new AdError("no fill"));
            }
        });
    }
}
