/* Stand-in for Facebook Audience Network's NativeAdListener (see standin.AdStandIn). */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
