/* Stand-in for StartApp's Ad (see standin.AdStandIn). */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
