/* Stand-in for AdMob's AdView (see standin.AdStandIn): shows the placeholder once loaded. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener listener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
                removeAllViews();
                addView(AdStandIn.box(getContext(), AdStandIn.ADMOB, adSize.format));
                if (listener != null) listener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // 3 is AdMob's no-fill code; nothing checks that the unit id is set.
                if (listener != null) listener.onAdFailedToLoad(3);
            }
        });
    }
}
