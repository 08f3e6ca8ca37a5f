/* Stand-in for Facebook Audience Network's AdSize (see standin.AdStandIn): c is the banner, e the rectangle. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize c = new AdSize("banner");
    public static final AdSize e = new AdSize("rectangle");

    final String format;

    private AdSize(String format) {
        this.format = format;
    }
}
