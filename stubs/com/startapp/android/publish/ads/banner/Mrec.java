/* Stand-in for StartApp's Mrec, its rectangle (see standin.AdStandIn). */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;

public class Mrec extends Banner {
    public Mrec(Activity activity, BannerListener listener) {
        super(activity, listener, "rectangle");
    }
}
