/* Stand-in for AdMob's AdRequest (see standin.AdStandIn): a request carries nothing here. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
