/* Stand-in for StartApp's StartAppSDK (see standin.AdStandIn): keeps what it is started with. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    static String appId;
    static SDKAdPreferences preferences;
    static boolean returnAds;

    /**
     * This stub only stores its arguments, unlike the SDK, which starts itself with them.
     */
    public static void init(Activity activity, String appId, SDKAdPreferences preferences, boolean returnAds) {
        StartAppSDK.appId = appId;
        StartAppSDK.preferences = preferences;
        StartAppSDK.returnAds = returnAds;
    }
}
