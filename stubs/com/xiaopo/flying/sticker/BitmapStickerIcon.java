/* Stand-in for the sticker library's BitmapStickerIcon: an icon at one corner of the current sticker. */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    /** The corner: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    final int gravity;
    final Drawable drawable;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
