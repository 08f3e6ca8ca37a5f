/* Stand-in for AdMob's AdListener (see standin.AdStandIn): d() loaded, a() closed, b() left the app, c() opened. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
