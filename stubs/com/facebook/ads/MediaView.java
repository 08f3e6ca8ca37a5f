/* Stand-in for Facebook Audience Network's MediaView (see standin.AdStandIn): shows the native ad's media box. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
