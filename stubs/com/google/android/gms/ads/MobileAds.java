/* Stand-in for AdMob's MobileAds (see standin.AdStandIn): keeps the app id it is started with. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
