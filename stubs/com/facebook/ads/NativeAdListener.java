/* Stand-in for Facebook Audience Network's native ad listener (see standin.AdStandIn): d() media downloaded. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void d(Ad ad);
}
