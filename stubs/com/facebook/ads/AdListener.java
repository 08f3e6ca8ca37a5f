/* Stand-in for Facebook Audience Network's AdListener (see standin.AdStandIn): a() loaded, b() clicked, c() impression. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
