/* Stand-in for AdMob's AdSize (see standin.AdStandIn): e is the medium rectangle, g the smart banner. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize e = new AdSize("rectangle");
    public static final AdSize g = new AdSize("banner");

    final String format;

    private AdSize(String format) {
        this.format = format;
    }
}
