/*
 * Stand-in for Facebook Audience Network's NativeAd (see standin.AdStandIn): its texts name the
 * network and format, and registering views fills the media and icon views with placeholders.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.AdStandIn;

public class NativeAd extends NativeAdBase implements Ad {
    private final Context context;
    private final String placementId;
    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag cache) {
        AdStandIn.load(AdStandIn.FACEBOOK, new Runnable() {
            @Override
            public void run() {
                // Never calls onMediaDownloaded or onLoggingImpression, which the Audience Network
                // SDK reports; the cache flag is ignored.
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(NativeAd.this, new AdError("no fill"));
            }
        });
    }

    /** Forgets the views registered for interaction. */
    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) view.setOnClickListener(null);
        }
        clickableViews = null;
    }

    public String getAdvertiserName() {
        return AdStandIn.FACEBOOK + " native ad";
    }

    public String getAdBodyText() {
        return "A placeholder of the " + AdStandIn.FACEBOOK + " native format";
    }

    public String getAdSocialContext() {
        return "Ad stand-in";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    /** Shows the ad in the views; the clickable views report a click to the listener. */
    public void registerViewForInteraction(View adView, MediaView media, AdIconView icon, List<View> clickableViews) {
        media.addView(AdStandIn.box(context, AdStandIn.FACEBOOK, "native"));
        icon.addView(AdStandIn.box(context, AdStandIn.FACEBOOK, "icon"));
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}
