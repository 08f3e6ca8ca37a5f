/* Stand-in for AdMob's AdSize (see standin.AdStandIn). */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize("rectangle");
    public static final AdSize SMART_BANNER = new AdSize("banner");

    /**
     * Holds no width or height.
     */
    final String format;

    private AdSize(String format) {
        this.format = format;
    }
}
