/* Stand-in for StartApp's NativeAdDetails (see standin.AdStandIn): texts naming the network and format, plain images. */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

import standin.AdStandIn;

public class NativeAdDetails {
    private final Bitmap image, secondaryImage;
    int impressions, clicks;

    NativeAdDetails(int imageSize, int secondaryImageSize) {
        image = solid(imageSize);
        secondaryImage = solid(secondaryImageSize);
    }

    /** A square of 64 px per size step, in StartApp's colour. */
    private static Bitmap solid(int sizeStep) {
        int side = 64 * Math.max(1, sizeStep);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        return bitmap;
    }

    public String getTitle() {
        return AdStandIn.STARTAPP + " native ad";
    }

    public String getDescription() {
        return "A placeholder of the " + AdStandIn.STARTAPP + " native format";
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public Bitmap getSecondaryImageBitmap() {
        return secondaryImage;
    }

    public void sendImpression(Context context) {
        // Only counts here; StartApp reports these to its servers.
        impressions++;
    }

    public void sendClick(Context context) {
        clicks++;
    }
}
