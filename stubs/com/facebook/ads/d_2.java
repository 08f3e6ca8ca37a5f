/* Stand-in for Facebook Audience Network's ad icon view (named d_2 where the app calls it; see standin.AdStandIn). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class d_2 extends FrameLayout {
    public d_2(Context context) {
        super(context);
    }
}
