/* Stand-in for StartApp's NativeAdPreferences (see standin.AdStandIn): how many ads, and their image sizes. */
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    int adsNumber = 1;
    /**
     * Ignored: bitmaps are always made.
     */
    boolean autoBitmapDownload;
    int primaryImageSize, secondaryImageSize;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        this.primaryImageSize = size;
        return this;
    }

    public NativeAdPreferences setSecondaryImageSize(int size) {
        this.secondaryImageSize = size;
        return this;
    }
}
