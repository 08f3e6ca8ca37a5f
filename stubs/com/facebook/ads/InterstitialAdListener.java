/* Stand-in for Facebook Audience Network's interstitial listener (see standin.AdStandIn): d() dismissed, e() displayed. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
