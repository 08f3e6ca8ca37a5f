/* Stand-in for Facebook Audience Network's native ad base (named r where the app calls it). */
package com.facebook.ads;

public abstract class r {
    /** What media to cache before a native ad counts as loaded. */
    public enum b_2 { ALL }
}
