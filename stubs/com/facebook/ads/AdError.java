/* Stand-in for Facebook Audience Network's AdError (see standin.AdStandIn). */
package com.facebook.ads;

/**
 * The message has no getter here, unlike the SDK's getErrorMessage().
 */
public class AdError {
    final String message;

    AdError(String message) {
        this.message = message;
    }
}
