/* Stand-in for Fast Android Networking's ANError: why a request failed. */
package com.androidnetworking.error;

/**
 * Only wraps a cause, unlike the library's, which gives error code and body.
 */
public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
