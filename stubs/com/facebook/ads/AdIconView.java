/* Stand-in for Facebook Audience Network's AdIconView (see standin.AdStandIn). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context) {
        super(context);
    }
}
