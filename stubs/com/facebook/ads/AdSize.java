/* Stand-in for Facebook Audience Network's AdSize (see standin.AdStandIn). */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize("banner");
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize("rectangle");

    final String format;

    private AdSize(String format) {
        this.format = format;
    }
}
