/* Stand-in for Facebook Audience Network's InterstitialAdListener (see standin.AdStandIn). */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);
}
