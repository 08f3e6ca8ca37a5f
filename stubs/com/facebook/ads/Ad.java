/* Stand-in for Facebook Audience Network's Ad (see standin.AdStandIn). */
package com.facebook.ads;

public interface Ad {
}
