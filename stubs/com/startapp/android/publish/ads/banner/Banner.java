/* Stand-in for StartApp's Banner (see standin.AdStandIn): loads as soon as it is made. */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class Banner extends FrameLayout {
    public Banner(Activity activity, BannerListener listener) {
        this(activity, listener, "banner");
    }

    Banner(Activity activity, final BannerListener listener, final String format) {
        super(activity);
        AdStandIn.load(AdStandIn.STARTAPP, new Runnable() {
            @Override
            public void run() {
                // Never calls onClick, which StartApp's banner reports on a tap.
                addView(AdStandIn.box(getContext(), AdStandIn.STARTAPP, format));
                listener.onReceiveAd(Banner.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
