/* Stand-in for Facebook Audience Network's NativeAdBase. */
package com.facebook.ads;

public abstract class NativeAdBase {
    /** What media to cache before a native ad counts as loaded. */
    public enum MediaCacheFlag { ALL }
}
